/*
 * Drives registered tracks on the client at the end of each tick. When there is no local player or
 * mc.f_91073_ is null, it stops and clears them all. Otherwise it mirrors the game's pause state
 * onto each track, drops tracks that have stopped or whose BlockPos passes the m_46859_ check, and
 * sends every remaining track its source position and the player's position. Tracks enter through
 * registerTrackWithID and leave through unregisterTrack, stopTracksAt or the tick loop; the
 * concurrent map's iterators tolerate these changes mid-loop.
 */
package dorberen.dev.sef.audio;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class AudioTickHandler {
    public static class TrackedAudio {
        public final IAudioObj track;
        public Vec3 position;
        
        /**
         * pausedByUser snapshots the track's own pause state when the game pauses; pausedByGame
         * marks the tracks this handler paused, so unpausing resumes only those.
         */
        public boolean pausedByUser = false; 
        public boolean pausedByGame = false; 

        public TrackedAudio(IAudioObj t, Vec3 pos) {
            this.track = t;
            this.position = pos;
        }
    }

    private static final Map<UUID, TrackedAudio> ACTIVE_TRACKS = new ConcurrentHashMap<>();
    /**
     * Pause state seen on the previous tick, so the pause and resume work runs only on the tick
     * the state flips.
     */
    private static boolean wasGamePaused = false;

    public static void registerTrackWithID(UUID id, IAudioObj track, Vec3 pos) {
        ACTIVE_TRACKS.put(id, new TrackedAudio(track, pos));
    }

    public static void unregisterTrack(UUID id) {
        ACTIVE_TRACKS.remove(id);
    }

    /**
     * Matches tracks by the BlockPos of their stored position; matches are stopped, disposed and
     * removed from this map only, not from AudioManager.
     */
    public static void stopTracksAt(BlockPos targetPos) {
        Iterator<TrackedAudio> it = ACTIVE_TRACKS.values().iterator();
        while (it.hasNext()) {
            TrackedAudio t = it.next();
            if (BlockPos.m_274446_(t.position).equals(targetPos)) {
                t.track.stop();
                t.track.dispose();
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases; handling END only makes this run
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player == null || mc.f_91073_ == null) {
            ACTIVE_TRACKS.values().forEach(t -> {
                t.track.stop();
                t.track.dispose();
            });
            ACTIVE_TRACKS.clear();
            return;
        }

        boolean isGamePaused = mc.m_91104_();

        if (isGamePaused != wasGamePaused) {
            if (isGamePaused) {
                ACTIVE_TRACKS.values().forEach(t -> {
                    // A track the user had paused gets pausedByUser true and pausedByGame false,
                    // so the resume branch below leaves it paused.
                    t.pausedByUser = t.track.isPaused(); 
                    if (!t.pausedByUser) {
                        t.track.pause();
                        t.pausedByGame = true;
                    }
                });
            } else {
                ACTIVE_TRACKS.values().forEach(t -> {
                    if (t.pausedByGame && !t.pausedByUser) {
                        t.track.resume();
                    }
                    t.pausedByGame = false; 
                });
            }
            wasGamePaused = isGamePaused;
        }

        // While the game is paused, stopped tracks are not cleaned up and positions are not
        // updated.
        if (isGamePaused) return;

        Vec3 playerPos = player.m_20182_();

        Iterator<Map.Entry<UUID, TrackedAudio>> iterator = ACTIVE_TRACKS.entrySet().iterator();
        while (iterator.hasNext()) {
            TrackedAudio t = iterator.next().getValue();
            IAudioObj track = t.track;

            if (track.isStopped()) {
                track.dispose();
                iterator.remove();
                continue;
            }

            // The source block is gone: stop the track
            BlockPos bp = BlockPos.m_274446_(t.position);
            if (mc.f_91073_.m_46859_(bp)) {
                track.stop();
                track.dispose();
                iterator.remove();
                continue;
            }

            // The pan value returned is ignored here; both positions are narrowed from double to
            // float.
            track.updatePositionWithPan(
                (float) t.position.f_82479_, (float) t.position.f_82480_, (float) t.position.f_82481_,
                (float) playerPos.f_82479_, (float) playerPos.f_82480_, (float) playerPos.f_82481_
            );
        }
    }
}
