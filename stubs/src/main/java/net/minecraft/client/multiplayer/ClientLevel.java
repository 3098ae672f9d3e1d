// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel (not shipped; see README).
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }

    /** The client only redraws the block. */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }

    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Minecraft mc = Minecraft.m_91087_();
        if (except != null && except == mc.f_91074_)
            mc.m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, m_213780_(), pos));
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Particles go straight to the particle engine here, whereas Minecraft passes them through
        // the level renderer, which drops distant ones and thins them by the particle setting.
        Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }
}
