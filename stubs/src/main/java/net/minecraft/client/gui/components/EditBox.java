// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.EditBox (not shipped; see README).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A one-line text field; it takes typed characters and Backspace while focused (click to focus). Editing happens at the end. */
public class EditBox extends AbstractWidget implements Renderable {
    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setValue: truncated to the maximum length. */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setMaxLength: a longer current value is cut. */
    public void m_94199_(int max) {
        maxLength = max;
        if (value.length() > max) value = value.substring(0, max);
    }

    private boolean canConsumeInput() {
        return f_93624_ && f_93623_ && isFocused();
    }

    /** Appends an allowed character (not a control character, DEL or §) while room is left. */
    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!canConsumeInput()) return false;
        if (c >= ' ' && c != 127 && c != '\u00a7' && value.length() < maxLength) value += c;
        return true;
    }

    /** Backspace (259) deletes the last character. */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput() || keyCode != 259) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }

    /** A black box framed grey (white when focused) showing the end of the value and, when focused, a cursor. */
    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        g.m_280637_(x, y, f_93618_, f_93619_, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        int room = f_93618_ - 8;
        String shown = value;
        while (!shown.isEmpty() && font.m_92895_(shown) > room) shown = shown.substring(1);
        int textY = y + (f_93619_ - 8) / 2;
        int end = g.m_280488_(font, shown, x + 4, textY, f_93623_ ? 0xE0E0E0 : 0x707070);
        if (isFocused()) g.m_280509_(end, textY - 1, end + 1, textY + 9, 0xFFD0D0D0);
    }

    @Override
    protected void m_168797_(NarrationElementOutput out) {
    }
}
