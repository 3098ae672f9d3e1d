// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.MultiBufferSource (not shipped; see README).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer(type) */
    VertexConsumer m_6299_(RenderType type);
}
