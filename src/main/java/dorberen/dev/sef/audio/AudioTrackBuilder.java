/*
 * Fluent builder for SimpleAudioTrack. A create overload opens the track from a URL or a File, and
 * each setter forwards to the track at once. start registers the track with AudioManager at the
 * recorded position, then plays it unless noAutoPlay was called.
 */
package dorberen.dev.sef.audio;

import java.io.File;
import java.net.URL;

import net.minecraft.world.phys.Vec3;

public class AudioTrackBuilder {

    private SimpleAudioTrack track;
    private Vec3 position = Vec3.f_82478_;
    private boolean autoPlay = true;

    public static AudioTrackBuilder create(String urlString) {
        AudioTrackBuilder builder = new AudioTrackBuilder();
        // Any failure, a malformed URL included, is printed and rethrown unchecked with only its
        // message, so callers need no try block.
        try {
            URL url = new URL(urlString);
            builder.track = new SimpleAudioTrack(url);
            return builder;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Error creating track from URL: " + e.getMessage());
        }
    }
    
    public static AudioTrackBuilder create(File file) {
        AudioTrackBuilder builder = new AudioTrackBuilder();
        try {
            builder.track = new SimpleAudioTrack(file);
            return builder;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Error creating trace from File: " + e.getMessage());
        }
    }

    public AudioTrackBuilder volume(float volume) {
        track.setVolume(volume);
        return this;
    }

    public AudioTrackBuilder pitch(float pitch) {
        track.setPitch(pitch);
        return this;
    }

    public AudioTrackBuilder position(double x, double y, double z) {
        // Kept for AudioManager's registration in start, as well as set on the track itself.
        this.position = new Vec3(x, y, z);
        track.setPosition((float) x, (float) y, (float) z);
        return this;
    }

    public AudioTrackBuilder position(Vec3 pos) {
        return position(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public AudioTrackBuilder loop(boolean loop) {
        track.setLooping(loop);
        return this;
    }

    public AudioTrackBuilder dist(float ref, float max) {
        // Rolloff is fixed at 1.
        track.set3DParameters(ref, max, 1.0F);
        return this;
    }

    public AudioTrackBuilder noAutoPlay() {
        this.autoPlay = false;
        return this;
    }

    public SimpleAudioTrack start() {
        // Registration comes before play, so the tick handler tracks the source from the first
        // tick it runs.
        AudioManager.get().addTrack(track, position);

        if (this.autoPlay) {
            track.play();
        }

        return track;
    }
}
