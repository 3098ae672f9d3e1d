// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.texture.TextureManager (not shipped; see README).
package net.minecraft.client.renderer.texture;

/** Holds no textures: the stand-in binds none. Passed to ParticleRenderType.begin. */
public class TextureManager {
    public TextureManager() {
    }
}
