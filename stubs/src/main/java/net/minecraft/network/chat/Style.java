// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Style (not shipped; see README).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Colour (RGB) and boldness of a piece of text; null means "inherit from the parent". */
public record Style(Integer color, Boolean bold) {
    public static final Style EMPTY = new Style(null, null);

    public boolean isBold() { return Boolean.TRUE.equals(bold); }

    /** This style with one formatting applied (colours replace the colour, RESET clears). */
    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return EMPTY;
        if (f.isColor()) return new Style(f.getColor(), bold);
        if (f == ChatFormatting.BOLD) return new Style(color, true);
        return this; // italic, underline etc. do not change the fixed-width drawing
    }

    /** This style with unset parts taken from parent. */
    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold);
    }
}
