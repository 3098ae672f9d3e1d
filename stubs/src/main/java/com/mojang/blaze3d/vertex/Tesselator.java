// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.Tesselator (not shipped; see README).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Owns one BufferBuilder; end() "draws" its batch by keeping it in the list of drawn batches. */
public class Tesselator {
    public record Batch(VertexFormat.Mode mode, VertexFormat format, List<BufferBuilder.Vertex> vertices) {
    }

    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    private final List<Batch> drawn = new ArrayList<>();

    /** getInstance() */
    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    /** getBuilder() */
    public BufferBuilder m_85915_() {
        return builder;
    }

    /** end(): draws the batch begun on the builder. */
    public void m_85914_() {
        VertexFormat.Mode mode = builder.mode();
        VertexFormat format = builder.format();
        drawn.add(new Batch(mode, format, builder.end()));
    }

    public List<Batch> drawn() {
        return Collections.unmodifiableList(drawn);
    }

    public void clearDrawn() {
        drawn.clear();
    }
}
