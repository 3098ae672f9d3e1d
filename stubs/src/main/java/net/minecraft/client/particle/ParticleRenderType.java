// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.ParticleRenderType (not shipped; see README).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;
import net.minecraft.client.renderer.texture.TextureManager;

/** How a group of particles is drawn: set state and begin a batch, then end (draw) it. */
public interface ParticleRenderType {
    /** begin(buffer, textureManager) */
    void m_6505_(BufferBuilder buffer, TextureManager textureManager);

    /** end(tesselator) */
    void m_6294_(Tesselator tesselator);
}
