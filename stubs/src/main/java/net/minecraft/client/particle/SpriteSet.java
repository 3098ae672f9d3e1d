// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.SpriteSet (not shipped; see README).
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** get(age, lifetime): the sprite for this point of the particle's life. */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    /** get(random): any sprite of the set. */
    TextureAtlasSprite m_213979_(RandomSource random);
}
