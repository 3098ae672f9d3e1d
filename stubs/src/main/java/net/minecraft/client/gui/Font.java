// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font (not shipped; see README).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

/**
 * A fixed-width font: every character is 6 px wide (5 px glyph + 1 px gap; bold adds 1),
 * 7 px tall, lines 9 px apart. Legacy "§x" codes inside strings take no width and set
 * colour/bold as in the game.
 */
public class Font {
    public static final int CHAR_WIDTH = 6;
    public static final int GLYPH_WIDTH = 5;
    public static final int GLYPH_HEIGHT = 7;

    /** lineHeight */
    public final int f_92710_ = 9;

    public Font() {
    }

    /** Receives one visible character: its index in the piece, its RGB (null: the caller's colour), bold. */
    interface GlyphSink {
        void glyph(int index, char c, Integer rgb, boolean bold);
    }

    static int advance(boolean bold) {
        return CHAR_WIDTH + (bold ? 1 : 0);
    }

    /** Walks one piece of text in the given style, applying legacy § codes. */
    static void walk(String s, Style style, GlyphSink sink) {
        Integer rgb = style.color();
        boolean bold = style.isBold();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\u00a7') {
                if (i + 1 >= s.length()) break;
                ChatFormatting f = ChatFormatting.getByCode(s.charAt(++i));
                if (f == ChatFormatting.RESET) {
                    rgb = style.color();
                    bold = style.isBold();
                } else if (f != null && f.isColor()) {
                    rgb = f.getColor();
                    bold = false;
                } else if (f == ChatFormatting.BOLD) {
                    bold = true;
                }
                continue;
            }
            sink.glyph(i, c, rgb, bold);
        }
    }

    /** width(String) */
    public int m_92895_(String text) {
        return text == null ? 0 : width((out, parent) -> out.accept(parent, text));
    }

    /** width(FormattedText) */
    public int width(FormattedText text) {
        int[] w = {0};
        text.visit((style, s) -> walk(s, style, (i, c, rgb, bold) -> w[0] += advance(bold)), Style.EMPTY);
        return w[0];
    }

    /** substrByWidth: the longest prefix (styles kept) that fits in maxWidth pixels. */
    public FormattedText m_92854_(FormattedText text, int maxWidth) {
        List<Style> styles = new ArrayList<>();
        List<String> parts = new ArrayList<>();
        int[] used = {0};
        boolean[] full = {false};
        text.visit((style, s) -> {
            if (full[0]) return;
            int[] end = {s.length()};
            walk(s, style, (i, c, rgb, bold) -> {
                if (full[0]) return;
                if (used[0] + advance(bold) > maxWidth) {
                    full[0] = true;
                    end[0] = i;
                } else {
                    used[0] += advance(bold);
                }
            });
            styles.add(style);
            parts.add(s.substring(0, end[0]));
        }, Style.EMPTY);
        return (out, parent) -> {
            for (int i = 0; i < parts.size(); i++) out.accept(styles.get(i).applyTo(parent), parts.get(i));
        };
    }
}
