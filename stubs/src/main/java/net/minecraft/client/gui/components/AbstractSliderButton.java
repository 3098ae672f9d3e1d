// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractSliderButton (not shipped; see README).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * A slider whose position (0..1) follows the mouse: the 8-px handle's centre is under the mouse,
 * so value = (mouseX - (x + 4)) / (width - 8). It clicks on release, not on press.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
    /** value */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    /** renderWidget (public here, as in 1.20.1): track, handle and label. */
    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF202020);
        g.m_280637_(x, y, f_93618_, f_93619_, f_93623_ && isHoveredOrFocused() ? 0xFFFFFFFF : 0xFF000000);
        int hx = x + (int) (f_93577_ * (f_93618_ - 8));
        g.m_280509_(hx, y, hx + 8, y + f_93619_, f_93623_ ? 0xFFA0A0A0 : 0xFF505050);
        g.m_280637_(hx, y, 8, f_93619_, 0xFF000000);
        drawLabel(g, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    /** updateWidgetNarration (public here, as in 1.20.1) */
    @Override
    public void m_168797_(NarrationElementOutput out) {
    }

    /** onClick */
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    /** onDrag */
    @Override
    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
        setValueFromMouse(mouseX);
        super.m_7212_(mouseX, mouseY, dragX, dragY);
    }

    /** Left/right arrows (263/262) move a focused slider by one pixel's worth. */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 263 && keyCode != 262) return false;
        setValue(f_93577_ + (keyCode == 263 ? -1.0 : 1.0) / (f_93618_ - 8));
        return true;
    }

    private void setValueFromMouse(double mouseX) {
        setValue((mouseX - (m_252754_() + 4)) / (f_93618_ - 8));
    }

    /** Clamps to 0..1; applyValue only on a change, updateMessage always. */
    private void setValue(double value) {
        double old = f_93577_;
        f_93577_ = Mth.m_14008_(value, 0.0, 1.0);
        if (f_93577_ != old) m_5697_();
        m_5695_();
    }

    /** playDownSound: silent on press. */
    @Override
    public void m_7435_(SoundManager soundManager) {
    }

    /** The click is played on release. */
    @Override
    public void onRelease(double mouseX, double mouseY) {
        super.m_7435_(Minecraft.m_91087_().m_91106_());
    }
}
