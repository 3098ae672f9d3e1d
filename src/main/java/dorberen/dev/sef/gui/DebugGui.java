/*
 * Screen with three sliders that edit the X, Y and Z of a vector within -1 to 1, plus a close
 * button, drawing the current values above them. The vector is static, so the constructor replaces
 * it for every instance and getVector still returns the last edited value after the screen closes.
 */
package dorberen.dev.sef.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

import dorberen.dev.sef.gui.widget.SimpleSlider;

/**
 * Simple vector editor with one slider per axis.
 */
public class DebugGui extends Screen {

    private static Vec3 vector = new Vec3(0, 0, 0);
    private final double min = -1.0;
    private final double max = 1.0;

    public DebugGui(Vec3 initial) {
        super(Component.m_237113_("Vector Editor"));
        vector = initial;
    }

    @Override
    protected void m_7856_() {
        // Layout centres on half of f_96543_ and f_96544_; with f_96544_ at 240, the sliders sit
        // at y 90, 120 and 150 and the button at 180.
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        int sliderW = 200;
        int sliderH = 20;
        int gap = 30;

        // Slider X
        this.m_142416_(new SimpleSlider(
                cx - sliderW / 2, cy - gap, sliderW, sliderH,
                "X", min, max, vector.f_82479_,
                val -> vector = new Vec3(val, vector.f_82480_, vector.f_82481_)
        ));

        // Slider Y
        this.m_142416_(new SimpleSlider(
                cx - sliderW / 2, cy, sliderW, sliderH,
                "Y", min, max, vector.f_82480_,
                val -> vector = new Vec3(vector.f_82479_, val, vector.f_82481_)
        ));

        // Slider Z
        this.m_142416_(new SimpleSlider(
                cx - sliderW / 2, cy + gap, sliderW, sliderH,
                "Z", min, max, vector.f_82481_,
                val -> vector = new Vec3(vector.f_82479_, vector.f_82480_, val)
        ));

        // Chiudi
        this.m_142416_(Button.m_253074_(Component.m_237113_("Chiudi"), b -> this.m_7379_())
                .m_252987_(cx - 40, cy + gap * 2, 80, 20)
                .m_253136_()
        );
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
        RenderSystem.enableBlend();
        RenderSystem.disableBlend();

        String val = String.format("Values:  %.2f, %.2f, %.2f",
                vector.f_82479_, vector.f_82480_, vector.f_82481_);
        // The values text is drawn 70 above the vertical centre, above the X slider at centre
        // minus 30.
        gfx.m_280137_(f_96547_, val, f_96543_ / 2, f_96544_ / 2 - 70, 0xFFFFFF);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Reads the shared static vector, which each slider callback replaces with a new Vec3 that
     * keeps the other two components.
     */
    public static Vec3 getVector() {
        return vector;
    }
}
