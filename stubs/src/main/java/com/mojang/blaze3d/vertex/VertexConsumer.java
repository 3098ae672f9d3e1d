// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexConsumer (not shipped; see README).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** Every call returns the consumer so the calls chain; endVertex() finishes one vertex. */
public interface VertexConsumer {
    /** vertex(x, y, z): starts a vertex at this (already transformed) position. */
    VertexConsumer m_5483_(double x, double y, double z);

    /** color(r, g, b, a), 0..255 each. */
    VertexConsumer m_6122_(int r, int g, int b, int a);

    /** uv(u, v) */
    VertexConsumer m_7421_(float u, float v);

    /** uv2(u, v): the two halves of the packed light. */
    VertexConsumer m_7120_(int u, int v);

    /** normal(x, y, z) */
    VertexConsumer m_5601_(float x, float y, float z);

    /** endVertex() */
    void m_5752_();

    /** vertex(matrix, x, y, z): transforms the point by the matrix, then vertex(x, y, z). */
    default VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
        Vector4f p = m.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(p.x(), p.y(), p.z());
    }

    /** uv2(packedLight): block light in the low half, sky light in the high half. */
    default VertexConsumer m_85969_(int packedLight) {
        return m_7120_(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF);
    }

    /** normal(matrix, x, y, z): turns the normal by the matrix, then normal(x, y, z). */
    default VertexConsumer m_252939_(Matrix3f m, float x, float y, float z) {
        Vector3f n = m.transform(new Vector3f(x, y, z));
        return m_5601_(n.x(), n.y(), n.z());
    }
}
