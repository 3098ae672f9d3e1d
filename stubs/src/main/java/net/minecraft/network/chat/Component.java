// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component (not shipped; see README).
package net.minecraft.network.chat;

import java.util.List;

/** A text component: own literal text, a style, and siblings drawn after it. */
public interface Component extends FormattedText {
    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    /** empty */
    static MutableComponent m_237119_() { return new MutableComponent(""); }

    /** The component's own text, without siblings. */
    String contents();

    Style getStyle();

    List<Component> getSiblings();

    @Override
    default void visit(StyledConsumer out, Style parent) {
        Style style = getStyle().applyTo(parent);
        if (!contents().isEmpty()) out.accept(style, contents());
        for (Component sibling : getSiblings()) sibling.visit(out, style);
    }
}
