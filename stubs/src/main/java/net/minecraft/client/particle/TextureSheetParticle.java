// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.TextureSheetParticle (not shipped; see README).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A quad particle showing one sprite of a sprite set. */
public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    /** pickSprite(sprites): a random sprite. */
    public void m_108335_(SpriteSet sprites) {
        sprite = sprites.m_213979_(f_107223_);
    }

    /** setSpriteFromAge(sprites): the sprite for the current age (kept once removed). */
    public void m_108339_(SpriteSet sprites) {
        if (m_107276_()) {
            sprite = sprites.m_5819_(f_107224_, f_107225_);
        }
    }

    public TextureAtlasSprite sprite() {
        return sprite;
    }
}
