// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics (not shipped; see README).
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.imageio.ImageIO;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

/**
 * Draws GUI elements into an ARGB image of the GUI's size (one pixel per GUI unit), starting
 * opaque black. Fills and text go through the pose (x/y of its matrix; z is ignored); the scissor
 * rectangle is in GUI space and, as in the game, not moved by the pose.
 */
public class GuiGraphics {
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<DrawnString> drawn = new ArrayList<>();

    /** A string drawn, as its plain text (legacy codes kept), image position and ARGB colour. */
    public record DrawnString(String text, int x, int y, int color) {
    }

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, 0xFF000000);
        }
    }

    public BufferedImage getImage() { return image; }

    /** Every string drawn so far, in order (the glyphs themselves are plain blocks in the image). */
    public List<DrawnString> drawnStrings() { return drawn; }

    public void writePng(Path file) throws IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** fill: ARGB colour, corners in any order, right/bottom edge exclusive. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        Vector3f a = transform(x1, y1);
        Vector3f b = transform(x2, y2);
        fillPixels(Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), argb);
    }

    /** renderOutline: a 1-px frame inside x..x+width, y..y+height. */
    public void m_280637_(int x, int y, int width, int height, int argb) {
        m_280509_(x, y, x + width, y + 1, argb);
        m_280509_(x, y + height - 1, x + width, y + height, argb);
        m_280509_(x, y + 1, x + 1, y + height - 1, argb);
        m_280509_(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }

    /** drawCenteredString(Font, String, ...), with shadow. */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280488_(font, text, centerX - font.m_92895_(text) / 2, y, color);
    }

    /** drawCenteredString for components, with shadow. */
    public void drawCenteredString(Font font, FormattedText text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    /** drawString with shadow; returns the end x. */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    /** drawString; returns the end x (one more with a shadow). */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        return drawString(font, (out, parent) -> out.accept(parent, text), x, y, color, dropShadow);
    }

    /** Draws styled text; a colour without alpha bits is opaque; returns the end x. */
    public int drawString(Font font, FormattedText text, int x, int y, int color, boolean dropShadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (dropShadow) drawText(text, x + 1, y + 1, color, true);
        int end = drawText(text, x, y, color, false);
        return dropShadow ? end + 1 : end;
    }

    private int drawText(FormattedText text, int x, int y, int color, boolean shadow) {
        Vector3f o = transform(x, y);
        int ox = Math.round(o.x), oy = Math.round(o.y);
        if (!shadow) drawn.add(new DrawnString(text.getString(), ox, oy, color));
        int[] pen = {0};
        text.visit((style, s) -> Font.walk(s, style, (i, c, rgb, bold) -> {
            int argb = (color & 0xFF000000) | (rgb != null ? rgb : color & 0xFFFFFF);
            if (shadow) argb = (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2); // a quarter as bright
            if (!Character.isWhitespace(c)) {
                int gx = ox + pen[0];
                fillPixels(gx, oy, gx + Font.GLYPH_WIDTH, oy + Font.GLYPH_HEIGHT, argb);
                if (bold) fillPixels(gx + 1, oy, gx + 1 + Font.GLYPH_WIDTH, oy + Font.GLYPH_HEIGHT, argb);
            }
            pen[0] += Font.advance(bold);
        }), Style.EMPTY);
        return x + pen[0];
    }

    /** enableScissor: clips later drawing to this rectangle (within any enclosing one). */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        int[] r = {Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)};
        int[] top = scissors.peek();
        if (top != null) {
            r = new int[] {Math.max(r[0], top[0]), Math.max(r[1], top[1]), Math.min(r[2], top[2]), Math.min(r[3], top[3])};
        }
        scissors.push(r);
    }

    /** disableScissor: pops the last rectangle. */
    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    /** How many scissor rectangles are open (0 once every enable was paired with a disable). */
    public int scissorDepth() { return scissors.size(); }

    private Vector3f transform(float x, float y) {
        return pose.m_85850_().m_252922_().transformPosition(x, y, 0, new Vector3f());
    }

    /** Blends argb over the pixels of [x1,x2) x [y1,y2) in image space, clipped to the scissor. */
    private void fillPixels(int x1, int y1, int x2, int y2, int argb) {
        int a = argb >>> 24;
        if (a == 0) return;
        int minX = Math.max(0, Math.min(x1, x2)), maxX = Math.min(image.getWidth(), Math.max(x1, x2));
        int minY = Math.max(0, Math.min(y1, y2)), maxY = Math.min(image.getHeight(), Math.max(y1, y2));
        int[] clip = scissors.peek();
        if (clip != null) {
            minX = Math.max(minX, clip[0]);
            minY = Math.max(minY, clip[1]);
            maxX = Math.min(maxX, clip[2]);
            maxY = Math.min(maxY, clip[3]);
        }
        for (int y = minY; y < maxY; y++) {
            for (int x = minX; x < maxX; x++) {
                image.setRGB(x, y, a == 255 ? argb : blend(argb, image.getRGB(x, y)));
            }
        }
    }

    /** Source-over blending of two ARGB colours. */
    private static int blend(int src, int dst) {
        float sa = (src >>> 24) / 255f, da = (dst >>> 24) / 255f;
        float oa = sa + da * (1 - sa);
        int out = Math.round(oa * 255) << 24;
        for (int shift = 0; shift <= 16; shift += 8) {
            float s = (src >> shift & 0xFF), d = (dst >> shift & 0xFF);
            out |= Math.round((s * sa + d * da * (1 - sa)) / oa) << shift;
        }
        return out;
    }
}
