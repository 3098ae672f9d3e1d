// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent (not shipped; see README).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = Objects.requireNonNull(text);
    }

    @Override public String contents() { return text; }
    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** withStyle */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        // Italic, underline and any other format besides colours, BOLD and RESET leave the style
        // unchanged here, unlike the game, which sets those flags.
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && text.equals(c.text) && style.equals(c.style) && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() { return Objects.hash(text, style, siblings); }

    @Override
    public String toString() { return getString(); }
}
