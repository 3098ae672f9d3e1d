// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferBuilder (not shipped; see README).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the vertices written to it instead of filling a GPU buffer. Each vertex keeps every value
 * it was given (also ones its format has no element for); unset values stay 0 (colour: white).
 */
public class BufferBuilder implements VertexConsumer {
    /** One finished vertex; light is the packed uv2 value. */
    public record Vertex(float x, float y, float z, int r, int g, int b, int a, float u, float v, int light,
                         float nx, float ny, float nz) {
    }

    private final List<Vertex> vertices = new ArrayList<>();
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private boolean building;
    private boolean open;
    private float x, y, z, u, v, nx, ny, nz;
    private int r, g, b, a, light;

    public BufferBuilder() {
    }

    /** begin(mode, format): starts a new batch. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) {
            throw new IllegalStateException("Already building!");
        }
        this.building = true;
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    /** Ends the batch and hands its vertices over. */
    public List<Vertex> end() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        if (open) {
            throw new IllegalStateException("Vertex not ended");
        }
        building = false;
        List<Vertex> done = List.copyOf(vertices);
        vertices.clear();
        return done;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        if (open) {
            throw new IllegalStateException("Vertex not ended");
        }
        open = true;
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
        r = g = b = a = 255;
        u = v = nx = ny = nz = 0;
        light = 0;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        checkOpen();
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        checkOpen();
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        checkOpen();
        this.light = (u & 0xFFFF) | (v & 0xFFFF) << 16;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        checkOpen();
        nx = x;
        ny = y;
        nz = z;
        return this;
    }

    @Override
    public void m_5752_() {
        checkOpen();
        open = false;
        vertices.add(new Vertex(x, y, z, r, g, b, a, u, v, light, nx, ny, nz));
    }

    private void checkOpen() {
        if (!open) {
            throw new IllegalStateException("No vertex started");
        }
    }

    public List<Vertex> vertices() {
        return Collections.unmodifiableList(vertices);
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    public VertexFormat format() {
        return format;
    }

    public boolean building() {
        return building;
    }
}
