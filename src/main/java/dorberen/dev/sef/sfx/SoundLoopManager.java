package dorberen.dev.sef.sfx;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import dorberen.dev.sef.SEFMain;

/**
 * Plays a start sound at a block and, once it has ended, its loop, until stopped. One start/loop
 * pair per position; the sounds themselves live on the client.
 */
@Mod.EventBusSubscriber(modid = SEFMain.MODID, value = Dist.CLIENT)
public class SoundLoopManager {

    private static class Playing {
        final SimpleSoundInstance start;
        final SoundEvent loopEvent;
        final float volume;
        final float pitch;
        SimpleSoundInstance loop;

        Playing(SimpleSoundInstance start, SoundEvent loopEvent, float volume, float pitch) {
            this.start = start;
            this.loopEvent = loopEvent;
            this.volume = volume;
            this.pitch = pitch;
        }
    }

    private static final Map<BlockPos, Playing> PLAYING = new HashMap<>();

    public static void play(BlockPos pos, SoundEvent start, SoundEvent loop, float volume, float pitch) {
        stopAll(pos);
        SimpleSoundInstance startSound = new SimpleSoundInstance(start, SoundSource.BLOCKS, volume, pitch, RandomSource.m_216327_(), pos);
        Minecraft.m_91087_().m_91106_().m_120367_(startSound);
        PLAYING.put(pos, new Playing(startSound, loop, volume, pitch));
    }

    /** Stops the loop at pos (or keeps it from starting); a start sound still playing ends by itself. */
    public static void stopLoop(BlockPos pos) {
        Playing p = PLAYING.remove(pos);
        if (p != null && p.loop != null)
            Minecraft.m_91087_().m_91106_().m_120399_(p.loop);
    }

    /** Stops every sound this manager plays at pos. */
    public static void stopAll(BlockPos pos) {
        Playing p = PLAYING.remove(pos);
        if (p == null)
            return;
        SoundManager sounds = Minecraft.m_91087_().m_91106_();
        sounds.m_120399_(p.start);
        if (p.loop != null)
            sounds.m_120399_(p.loop);
    }

    /** Starts each pending loop once its start sound has ended. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || PLAYING.isEmpty())
            return;
        SoundManager sounds = Minecraft.m_91087_().m_91106_();
        PLAYING.forEach((pos, p) -> {
            if (p.loop == null && !sounds.m_120403_(p.start)) {
                p.loop = new SimpleSoundInstance(p.loopEvent.m_11660_(), SoundSource.BLOCKS, p.volume, p.pitch, RandomSource.m_216327_(), true, 0,
                        SoundInstance.Attenuation.LINEAR, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, false);
                sounds.m_120367_(p.loop);
            }
        });
    }
}
