/*
 * Plays real files and a live capture device through the mod's OpenAL track classes and checks the
 * results by asking OpenAL itself for each source's state. Files are written under the shared run
 * folder, and the host is started before each test. The live-input test needs mkfifo and ALSA,
 * because it feeds capture through a named pipe.
 */
package dorberen.dev.sef;

import static dorberen.dev.sef.MusicPlayerTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL10;

import dorberen.dev.sef.audio.AudioTrackBuilder;
import dorberen.dev.sef.audio.IAudioObj;
import dorberen.dev.sef.audio.SimpleAudioInput;
import dorberen.dev.sef.audio.SimpleAudioTrack;
import standin.Game;

/** Tracks on their own: the builder, replaying, short and 8-bit files, a live input that ran dry. */
class AudioTrackTest {
    static final Path DIR = RUN.resolve("tracks");

    @BeforeEach
    void start() throws Exception {
        TestHost.start();
        Files.createDirectories(DIR);
    }

    @AfterEach
    void leave() {
        Game.leaveWorld();
        Game.tick();
    }

    /** An AL_* value of the track's OpenAL source. */
    static int al(IAudioObj t, int param) {
        // Reading the source by reflection lets the tests see what OpenAL is actually doing, apart
        // from the track's own flags such as isPlaying.
        try {
            Field f = t.getClass().getDeclaredField("sourceId");
            f.setAccessible(true);
            return AL10.alGetSourcei(f.getInt(t), param);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean sounding(IAudioObj t) { return al(t, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING; }

    static File wav(String name, double seconds) throws Exception { return MusicPlayerTest.wav(DIR.resolve(name), seconds).toFile(); }

    @Test
    void theBuilderStartsPlaying() throws Exception {
        SimpleAudioTrack t = AudioTrackBuilder.create(wav("song.wav", 1)).start();
        assertTrue(t.isPlaying());
    }

    @Test
    void aTrackPlaysAgainAfterAStopAndAfterItsEnd() throws Exception {
        SimpleAudioTrack t = new SimpleAudioTrack(wav("song.wav", 0.5));
        t.play();
        await(() -> sounding(t));
        t.stop();
        await(() -> !sounding(t));
        t.play();
        await(() -> sounding(t));
        // After the 0.5 s file has played to its end, play must start it again, and the object's
        // flag and the OpenAL source must both agree.
        await(t::isStopped);
        t.play();
        await(() -> sounding(t) && t.isPlaying());
        t.dispose();
    }

    @Test
    void shortAnd8BitFilesPlay() throws Exception {
        SimpleAudioTrack blip = new SimpleAudioTrack(wav("blip.wav", 0.2)); // three chunks of four
        blip.play();
        await(() -> sounding(blip));

        byte[] pcm = tone(1), pcm8 = new byte[pcm.length / 2];
        // Keeps the odd byte of each sample pair, the high byte of a little-endian 16-bit sample,
        // and adds 128 to reach the unsigned range that the 8-bit format below declares.
        for (int i = 0; i < pcm8.length; i++) pcm8[i] = (byte) (pcm[2 * i + 1] + 128);
        File f = DIR.resolve("8bit.wav").toFile();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm8), new AudioFormat(44100, 8, 1, false, false), pcm8.length),
                AudioFileFormat.Type.WAVE, f);
        SimpleAudioTrack t = new SimpleAudioTrack(f);
        t.play();
        // The 8-bit track must reach an RMS above 0.2 rather than just start, so its samples have
        // to be decoded into real signal.
        await(() -> t.getCurrentRMS() > 0.2);
        blip.dispose();
        t.dispose();
    }

    @Test
    void aLiveInputThatRanDryPlaysOnlyNewSound() throws Exception {
        // A capture device that goes quiet: ALSA reads its input from a pipe the test feeds.
        Path fifo = RUN.resolve("in.fifo");
        Files.deleteIfExists(fifo);
        assertEquals(0, new ProcessBuilder("mkfifo", fifo.toString()).start().waitFor());
        // The ALSA config makes the default device read raw input from the pipe and send its
        // output to a null device.
        Files.writeString(ALSA, "pcm.!default { type file; slave.pcm { type null }; file \"/dev/null\"; infile \""
                + fifo.toAbsolutePath() + "\"; format raw }\n");
        SimpleAudioInput in = new SimpleAudioInput(0);
        try (RandomAccessFile pipe = new RandomAccessFile(fifo.toFile(), "rw")) {
            in.play();
            pipe.write(tone(0.5));
            await(() -> sounding(in));
            // Once the half second of tone is used up, the source stops, since no more captured
            // sound arrives.
            await(() -> al(in, AL10.AL_SOURCE_STATE) == AL10.AL_STOPPED);
            pipe.write(tone(0.02));
            await(() -> sounding(in));
            assertEquals(1, al(in, AL10.AL_BUFFERS_QUEUED)); // the new chunk, no stale ones before it
        } finally {
            in.dispose();
            // The config is removed so that later tests get the normal default device.
            Files.deleteIfExists(ALSA);
            Files.deleteIfExists(fifo);
        }
    }
}
