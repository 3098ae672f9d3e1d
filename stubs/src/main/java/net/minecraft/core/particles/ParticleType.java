// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleType (not shipped; see README).
package net.minecraft.core.particles;

import net.minecraftforge.registries.ForgeRegistries;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    /**
     * Takes only the limiter flag here, while the game's constructor also takes a deserializer.
     */
    protected ParticleType(boolean overrideLimiter) { this.overrideLimiter = overrideLimiter; }

    public boolean m_123742_() { return overrideLimiter; }

    @Override
    public String toString() { return "ParticleType{" + ForgeRegistries.PARTICLE_TYPES.getKey(this) + "}"; }
}
