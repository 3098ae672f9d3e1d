/*
 * Singleton registry of audio tracks keyed by UUID. Every add also registers the track with
 * AudioTickHandler at the given position, and stopTrack removes it from both maps and disposes it.
 */
package dorberen.dev.sef.audio;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.phys.Vec3;

public class AudioManager {

    private static final AudioManager INSTANCE = new AudioManager();
    private final Map<UUID, IAudioObj> tracks = new ConcurrentHashMap<>();

    private AudioManager() {}

    public static AudioManager get() {
        return INSTANCE;
    }

    public void addTrack(IAudioObj track, Vec3 position) {
        this.addTrackWithSpecificID(track.getID(), track, position);
    }

    public void addTrackWithSpecificID(UUID id, IAudioObj track, Vec3 position) {
        // A repeated id replaces the earlier entry here and in the tick handler.
        tracks.put(id, track);
        AudioTickHandler.registerTrackWithID(id, track, position);
    }

    public IAudioObj getTrack(UUID id) {
        return tracks.get(id);
    }

    public void stopTrack(UUID id) {
        IAudioObj track = tracks.remove(id);
        if (track != null) {
            track.dispose();
            AudioTickHandler.unregisterTrack(id);
        }
    }

    public boolean exists(UUID id) {
        // The tick handler drops stopped tracks from its own map only, so a stopped track can
        // linger here; the isStopped check keeps exists false for it.
        return tracks.containsKey(id) && !tracks.get(id).isStopped();
    }
}
