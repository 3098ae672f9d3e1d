// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractButton (not shipped; see README).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A widget pressed by a click, or by Enter/Space while focused. */
public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        onPress();
    }

    /** Enter (257), keypad Enter (335) or Space (32) press a focused, active button. */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!f_93623_ || !f_93624_ || !isFocused()) return false;
        if (keyCode != 257 && keyCode != 335 && keyCode != 32) return false;
        m_7435_(Minecraft.m_91087_().m_91106_());
        onPress();
        return true;
    }

    /** A grey box (lighter and white-framed when hovered, dark when inactive) with the label. */
    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        int fill = !f_93623_ ? 0xFF303030 : isHoveredOrFocused() ? 0xFF8A8A8A : 0xFF6A6A6A;
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, fill);
        g.m_280637_(x, y, f_93618_, f_93619_, f_93623_ && isHoveredOrFocused() ? 0xFFFFFFFF : 0xFF000000);
        drawLabel(g, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    protected void m_168797_(NarrationElementOutput out) {
    }
}
