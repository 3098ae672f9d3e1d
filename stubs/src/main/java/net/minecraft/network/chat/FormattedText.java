// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.FormattedText (not shipped; see README).
package net.minecraft.network.chat;

/** Text made of styled pieces. */
@FunctionalInterface
public interface FormattedText {
    interface StyledConsumer {
        void accept(Style style, String text);
    }

    /** Gives each piece of text in order with its effective style (unset parts from parent). */
    void visit(StyledConsumer out, Style parent);

    /** The plain text: all pieces concatenated (legacy § codes stay in). */
    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((style, text) -> sb.append(text), Style.EMPTY);
        return sb.toString();
    }
}
