/*
 * Exercises the music player blocks end to end: the screen, the AudioSyncPacket traffic it causes,
 * and the audio tracks the client creates for each linked speaker. place() sets speakers and a
 * player block on the server and links them, the screen is driven by clicks at the fixed spots
 * below, and sync() decodes each AudioSyncPacket in SimpleChannel.DELIVERED back into a Wire in
 * wire order. Tracks are looked up by the ids those packets carry, and checks on audio levels poll
 * with await(). Each test starts with no music folder and no ALSA config, and ends by leaving the
 * world.
 */
package dorberen.dev.sef;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL10;

import com.sun.net.httpserver.HttpServer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegistryObject;

import dorberen.dev.sef.audio.AudioManager;
import dorberen.dev.sef.audio.IAudioObj;
import dorberen.dev.sef.audio.InputDeviceSelector;
import dorberen.dev.sef.audio.SimpleAudioInput;
import dorberen.dev.sef.audio.SimpleAudioTrack;
import dorberen.dev.sef.audio.network.AudioSyncPacket;
import dorberen.dev.sef.audio.network.AudioSyncPacket.Type;
import dorberen.dev.sef.blocks.entities.DevicePlayerBlockEntity;
import dorberen.dev.sef.gui.MusicPlayerScreen;
import dorberen.dev.sef.network.SpeakerControlPacket;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.utils.FileUtils;
import standin.Game;

/** Music player screen, playing on linked speakers, live input, distance and pause, breaking. */
class MusicPlayerTest {
    /**
     * RUN is the game directory and MUSIC the folder whose files the screen lists; start() removes
     * MUSIC before each test.
     */
    static final Path RUN = Minecraft.m_91087_().f_91069_.toPath(), MUSIC = FileUtils.getMusicDir();
    /** The ALSA config the surefire run points OpenAL Soft's ALSA backend at; absent means no capture device opens. */
    static final Path ALSA = Path.of(System.getenv().getOrDefault("ALSA_CONFIG_PATH", RUN.resolve("asound.conf").toString()));
    /**
     * P2 lies 8 blocks from P along z, MID 4 blocks east of P and SUB 4 west; place() sets a
     * T_ACOUSTICS_KS21 only at SUB and a T_ACOUSTICS_A15_VER at any other speaker spot.
     */
    static final BlockPos P = new BlockPos(0, 64, 0), P2 = new BlockPos(0, 64, 8), MID = new BlockPos(4, 64, 0), SUB = new BlockPos(-4, 64, 0);
    /** Screen spots at 427x240: first file, URL field, Loop, sliders (x of a 0..1 value), ▶ II ⟳ ■ row, device dropdown. */
    static final int FILE = 46, URL = 140, LOOP = 320, VOL = 74, DIST = 98, ROW = 122, PLAY = 150, PAUSE = 210, RESUME = 265, STOP = 320, DROP = 147;

    @BeforeEach
    void start() throws Exception {
        TestHost.start();
        // Walks deepest-first so files go before the directories holding them; MUSIC itself is
        // removed too, so a test can see a missing folder.
        if (Files.exists(MUSIC)) try (Stream<Path> all = Files.walk(MUSIC)) { all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
        // With no config no capture device opens unless a test writes one.
        Files.deleteIfExists(ALSA);
        Files.createDirectories(RUN);
        Game.moveTo(0.5, 64, 2.5, 0);
        SimpleChannel.DELIVERED.clear();
    }

    @AfterEach
    void leave() {
        // Leaving the world and ticking stops whatever tracks a test left, as the distance test
        // shows for its two tracks.
        Game.leaveWorld();
        Game.tick();
    }

    static DevicePlayerBlockEntity place(BlockPos player, RegistryObject<Block> device, BlockPos... speakers) {
        // Speakers are set before the player block, and toggleSpeaker links them in the given
        // order, which is the order of their ids and positions in a PLAY packet.
        for (BlockPos s : speakers) set(s, s == SUB ? RegisterBlocks.T_ACOUSTICS_KS21 : RegisterBlocks.T_ACOUSTICS_A15_VER);
        set(player, device);
        DevicePlayerBlockEntity be = (DevicePlayerBlockEntity) Game.server.m_7702_(player);
        for (BlockPos s : speakers) be.toggleSpeaker(s);
        return be;
    }

    static void set(BlockPos pos, RegistryObject<Block> block) { Game.server.m_7731_(pos, block.get().m_49966_(), 3); }

    static MusicPlayerScreen open(BlockPos pos) {
        Game.useOn(pos, Direction.UP);
        return (MusicPlayerScreen) Minecraft.m_91087_().f_91080_;
    }

    /** Opens the player at pos, picks the first file of the list and presses ▶. */
    static MusicPlayerScreen playFirstFile(BlockPos pos) {
        MusicPlayerScreen s = open(pos);
        // Selects the first file row before pressing ▶, so the file becomes the player's URL.
        click(s, 30, FILE);
        click(s, PLAY, ROW);
        return s;
    }

    static void click(Screen s, int x, int y) {
        s.m_6375_(x, y, 0);
        s.mouseReleased(x, y, 0);
    }

    /**
     * Maps a 0..1 value to an x pixel on a 212-pixel track starting at 137: slider(0.25) = 137 +
     * 53 = 190, slider(0.5) = 243, slider(0.75) = 296.
     */
    static int slider(double value) { return 137 + (int) Math.round(value * 212); }

    static void type(Screen s, String text) {
        click(s, URL, 50);
        for (int i = 0; i < 1000; i++) s.keyPressed(259, 0, 0);
        for (char c : text.toCharArray()) s.charTyped(c, 0);
    }

    static GuiGraphics render(Screen s) {
        // The image is 427 by 240, the size the spot constants are measured at.
        GuiGraphics g = new GuiGraphics(427, 240);
        s.m_88315_(g, 0, 0, 0);
        return g;
    }

    /**
     * Joins drawn strings with | so neighbouring labels, such as files in list order, match as one
     * substring.
     */
    static String shown(Screen s) { return render(s).drawnStrings().stream().map(GuiGraphics.DrawnString::text).collect(Collectors.joining("|")); }

    /** The PFL bar's height in pixels once its rise has settled. */
    static int meter(Screen s) {
        GuiGraphics g = null;
        // Six renders let the bar's rise settle before column 363 is measured; each pixel in y
        // 40..159 that is not black, alpha masked off, adds one.
        for (int i = 0; i < 6; i++) g = render(s);
        int h = 0;
        for (int y = 40; y < 160; y++) if ((g.getImage().getRGB(363, y) & 0xFFFFFF) != 0) h++;
        return h;
    }

    static long sent(Class<?> type) { return SimpleChannel.DELIVERED.stream().filter(d -> type.isInstance(d.message())).count(); }

    /** An AudioSyncPacket as it goes over the wire. */
    record Wire(Type type, List<UUID> ids, List<Vec3> at, List<Integer> filters, String url, float volume, float max, boolean loop) {}

    static List<Wire> sync() {
        List<Wire> out = new ArrayList<>();
        for (SimpleChannel.Delivery d : SimpleChannel.DELIVERED) {
            if (!(d.message() instanceof AudioSyncPacket p)) continue;
            // Re-encodes the packet with its own encoder and reads it back field by field, so this
            // decoding must follow AudioSyncPacket.encode's order exactly.
            FriendlyByteBuf b = new FriendlyByteBuf();
            AudioSyncPacket.encode(p, b);
            Type t = b.m_130066_(Type.class);
            List<UUID> ids = new ArrayList<>();
            List<Vec3> at = new ArrayList<>();
            List<Integer> filters = new ArrayList<>();
            // Each id is followed by a position and a filter only for PLAY and UPDATE; other types
            // carry bare ids.
            for (int n = b.readInt(); n > 0; n--) {
                ids.add(b.m_130259_());
                if (t == Type.PLAY || t == Type.UPDATE) {
                    at.add(new Vec3(b.readDouble(), b.readDouble(), b.readDouble()));
                    filters.add(b.readInt());
                }
            }
            // Only PLAY goes on with url, volume, two skipped floats, max distance and loop; other
            // types get null and zeros for those fields.
            if (t != Type.PLAY) {
                out.add(new Wire(t, ids, at, filters, null, 0, 0, false));
                continue;
            }
            String url = b.m_130277_();
            float vol = b.readFloat();
            b.skipBytes(8); // pitch, reference distance
            out.add(new Wire(t, ids, at, filters, url, vol, b.readFloat(), b.readBoolean()));
        }
        return out;
    }

    static Wire last() { List<Wire> all = sync(); return all.get(all.size() - 1); }

    static IAudioObj track(UUID id) { return AudioManager.get().getTrack(id); }

    /** The track's OpenAL source. */
    static int source(UUID id) throws Exception {
        // Reads the sourceId field of SimpleAudioTrack by reflection, so renaming that field
        // breaks gain() and the loop test.
        Field source = SimpleAudioTrack.class.getDeclaredField("sourceId");
        source.setAccessible(true);
        return source.getInt(track(id));
    }

    static float gain(UUID id) throws Exception { return AL10.alGetSourcef(source(id), AL10.AL_GAIN); }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms up to 300 times, about 3 seconds, then asserts the condition so a
        // timeout fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(done.getAsBoolean());
    }

    /** 16-bit mono PCM at 44.1 kHz: a 441 Hz sine of amplitude 16000 (RMS 0.345 of full scale). */
    static byte[] tone(double seconds) {
        // Two bytes per sample: 3 seconds gives 132300 samples and 264600 bytes.
        byte[] pcm = new byte[(int) (44100 * seconds) * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            // A period of 100 samples at 44100 Hz is 441 Hz; each sample is stored low byte first
            // to match the little-endian format given in wav().
            short s = (short) (16000 * Math.sin(2 * Math.PI * i / 100));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    static Path wav(Path file, double seconds) throws Exception {
        Files.createDirectories(file.getParent());
        byte[] pcm = tone(seconds);
        // The frame count is pcm.length / 2 because each mono frame is one 16-bit sample.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(44100, 16, 1, true, false), pcm.length / 2),
                AudioFileFormat.Type.WAVE, file.toFile());
        return file;
    }

    @Test
    void musicPlayerScreenListsFilesAndSendsItsControls() throws Exception {
        DevicePlayerBlockEntity be = place(P, RegisterBlocks.MUSIC_PLAYER, MID);
        Game.crouch(true);
        // A crouching use opens no screen.
        Game.useOn(P, Direction.UP);
        assertNull(Minecraft.m_91087_().f_91080_);
        Game.crouch(false);
        assertTrue(shown(open(P)).contains("No files found"));
        Files.createDirectories(MUSIC);
        // An empty folder shows the same message as a missing one.
        assertTrue(shown(open(P)).contains("No files found"));
        wav(MUSIC.resolve("song.wav"), 3);
        Files.createFile(MUSIC.resolve("B.OGG"));
        Files.createFile(MUSIC.resolve("notes.txt"));
        MusicPlayerScreen s = open(P);
        String text = shown(s);
        // B.OGG is listed before song.wav, notes.txt is left out, and the upper-case extension
        // still counts.
        assertTrue(text.contains("|B.OGG|song.wav|") && !text.contains("notes") && text.contains("Status: §cSTOPPED"), text);
        assertEquals(0, meter(s));

        click(s, URL, DROP);
        assertTrue(shown(s).contains("▲|ALSA Default|"));
        click(s, URL, DROP + 20);
        click(s, STOP, ROW);
        assertEquals("device://0", be.getCurrentUrl());

        // FILE + 12 is the second row, song.wav, and Loop is switched on before playing.
        click(s, 30, FILE + 12);
        click(s, LOOP, 50);
        SimpleChannel.DELIVERED.clear();
        // The press at 0.25 sends one SpeakerControlPacket setting volume 0.5, twice the slider
        // value; the drag to 0.5 within 100 ms sends nothing.
        s.m_6375_(slider(0.25), VOL, 0);
        s.mouseDragged(slider(0.5), VOL, 0, 50, 0);
        assertEquals(1, sent(SpeakerControlPacket.class));
        assertEquals(0.5f, be.getVolume());
        // After 110 ms the next drag sends again, and at 0.75 the volume becomes 1.5, as the play
        // check below confirms.
        Thread.sleep(110);
        s.mouseDragged(slider(0.75), VOL, 0, 50, 0);
        s.mouseReleased(slider(0.75), VOL, 0);
        assertEquals(2, sent(SpeakerControlPacket.class));
        Thread.sleep(110);
        // A click at the middle of the distance slider sets max distance 130.5; 0.75 gives 193.25.
        click(s, slider(0.5), DIST);
        assertEquals(130.5f, be.getMaxDistance());
        // Released within 100 ms of the last update: the screen's tick sends the final value.
        s.m_6375_(slider(0.75), DIST, 0);
        s.mouseReleased(slider(0.75), DIST, 0);
        assertEquals(130.5f, be.getMaxDistance());
        Thread.sleep(110);
        Game.tick();
        assertEquals(193.25f, be.getMaxDistance());

        click(s, PLAY, ROW);
        assertEquals("song.wav", be.getCurrentUrl());
        assertTrue(be.isLoop() && be.isPlaying() && be.getVolume() == 1.5f);
        UUID id = last().ids().get(0);
        // The tone's RMS is about 0.345, so a reading above 0.2 shows sound is flowing through the
        // track.
        await(() -> track(id).getCurrentRMS() > 0.2);
        assertTrue(shown(s).contains("Status: §aPLAYING"));
        assertTrue(meter(s) > 0);
        click(s, PAUSE, ROW);
        click(s, RESUME, ROW);
        click(s, STOP, ROW);
        // Exactly four AudioSyncPackets went out, one per button pressed, in order.
        assertEquals(List.of(Type.PLAY, Type.PAUSE, Type.RESUME, Type.STOP), sync().stream().map(Wire::type).toList());
        assertTrue(shown(s).contains("Status: §cSTOPPED"));

        // The server takes controls only from a player near the block.
        Game.moveTo(0.5, 64, 20, 0);
        click(s, PLAY, ROW);
        assertFalse(be.isPlaying());
        // Still four: the server sent no PLAY for a press from z 20.
        assertEquals(4, sync().size());
    }

    @Test
    void playOnLinkedSpeakersFromTheFolderOrAUrl() throws Exception {
        DevicePlayerBlockEntity be = place(P, RegisterBlocks.MUSIC_PLAYER, MID, SUB);
        byte[] song = Files.readAllBytes(wav(MUSIC.resolve("song.wav"), 3));
        MusicPlayerScreen s = playFirstFile(P);
        List<Wire> sent = sync();
        assertEquals(1, sent.size());
        Wire play = sent.get(0);
        // Positions are the centres of MID and SUB in link order, with filter 1 for MID's speaker
        // and 2 for SUB's; volume 1, max distance 64 and no loop are the values when nothing was
        // set.
        assertEquals(new Wire(Type.PLAY, be.getRunningTrackIds(), List.of(Vec3.m_82512_(MID), Vec3.m_82512_(SUB)), List.of(1, 2), "song.wav", 1, 64, false), play);
        assertEquals("song.wav", be.getCurrentUrl());
        List<IAudioObj> tracks = play.ids().stream().map(MusicPlayerTest::track).toList();
        assertTrue(tracks.stream().allMatch(t -> t instanceof SimpleAudioTrack && t.isPlaying()));
        await(() -> tracks.get(1).getCurrentRMS() > 0.2);

        click(s, PAUSE, ROW);
        assertTrue(tracks.stream().allMatch(IAudioObj::isPaused));
        click(s, RESUME, ROW);
        assertTrue(tracks.stream().allMatch(IAudioObj::isPlaying));
        // The player at (0.5, 64, 2.5) is exactly 4.5 blocks from both speaker centres, inside the
        // reference distance 5, so the gain is just the volume 0.5 set here.
        click(s, slider(0.25), VOL);
        Game.tick();
        for (UUID id : play.ids()) assertEquals(0.5f, gain(id), 1e-5);

        // A local HTTP server on a free port serves the same WAV bytes and counts the requests.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger gets = new AtomicInteger();
        http.createContext("/song", x -> {
            gets.incrementAndGet();
            x.sendResponseHeaders(200, song.length);
            x.getResponseBody().write(song);
            x.close();
        });
        http.start();
        try {
            type(s, "http://127.0.0.1:" + http.getAddress().getPort() + "/song");
            SimpleChannel.DELIVERED.clear();
            click(s, PLAY, ROW);
        } finally {
            // Stopped in finally so a failing click cannot leave the server running.
            http.stop(0);
        }
        sent = sync();
        // Playing a new source first stops the old tracks, then starts new ones under fresh ids.
        assertEquals(List.of(Type.STOP, Type.PLAY), sent.stream().map(Wire::type).toList());
        assertEquals(play.ids(), sent.get(0).ids());
        List<UUID> ids = sent.get(1).ids();
        // The song is fetched twice, with two speakers linked.
        assertEquals(2, gets.get());
        assertTrue(tracks.stream().allMatch(IAudioObj::isStopped) && ids.stream().noneMatch(play.ids()::contains));
        List<IAudioObj> fetched = ids.stream().map(MusicPlayerTest::track).toList();
        assertTrue(fetched.stream().allMatch(t -> t instanceof SimpleAudioTrack && t.isPlaying()));
        await(() -> fetched.get(0).getCurrentRMS() > 0.2);

        click(s, STOP, ROW);
        // A STOP carries ids but no positions, filters or play fields.
        assertEquals(new Wire(Type.STOP, ids, List.of(), List.of(), null, 0, 0, false), last());
        assertTrue(fetched.stream().allMatch(IAudioObj::isStopped));
        assertTrue(be.getRunningTrackIds().isEmpty() && !be.isPlaying());
    }

    @Test
    void liveInputFollowsTheCaptureDeviceAndEndsWithoutOne() throws Exception {
        place(P, RegisterBlocks.MUSIC_PLAYER, MID);
        MusicPlayerScreen s = open(P);
        click(s, URL, DROP);
        click(s, URL, DROP + 20);
        click(s, PLAY, ROW);
        // With no ALSA config the input track stops by itself, and the next tick removes it from
        // AudioManager.
        UUID none = last().ids().get(0);
        assertInstanceOf(SimpleAudioInput.class, track(none));
        await(() -> track(none).isStopped());
        Game.tick();
        assertFalse(AudioManager.get().exists(none));

        // An ALSA capture device whose input is a tone read from a file.
        Path in = Files.write(RUN.resolve("in.raw"), tone(1));
        // The config makes the default ALSA device read raw samples from in.raw, one second of the
        // tone, and send output to /dev/null.
        Files.writeString(ALSA, "pcm.!default { type file; slave.pcm { type null }; file \"/dev/null\"; infile \""
                + in.toAbsolutePath() + "\"; format raw }\n");
        s = open(P);
        click(s, URL, DROP);
        assertEquals("ALSA Default", InputDeviceSelector.getDeviceNames().get(0));
        click(s, URL, DROP + 20);
        click(s, PLAY, ROW);
        UUID live = last().ids().get(0);
        assertInstanceOf(SimpleAudioInput.class, track(live));
        // The measured RMS must match the sine's 16000 / sqrt 2 / 32768, about 0.345, within 0.01.
        await(() -> Math.abs(track(live).getCurrentRMS() - 16000 / Math.sqrt(2) / 32768) < 0.01);
        assertTrue(track(live).isPlaying());
    }

    @Test
    void gainFollowsDistanceAndGamePauseSparesTracksThePlayerPaused() throws Exception {
        place(P, RegisterBlocks.MUSIC_PLAYER, MID);
        // The second device drives only SUB, and its track is paused from its screen.
        place(P2, RegisterBlocks.TIONEER_CDJ_3000, SUB);
        wav(MUSIC.resolve("song.wav"), 3);
        MusicPlayerScreen s = playFirstFile(P);
        UUID mid = last().ids().get(0);
        s = playFirstFile(P2);
        click(s, PAUSE, ROW);
        UUID sub = last().ids().get(0);

        // Reference distance 5, max distance 64, from the speaker's centre (4.5, 64.5, 0.5).
        for (float[] c : new float[][] { { 3, 1 }, { 34.5f, 0.5f }, { 64, 0 }, { 80, 0 } }) {
            Game.moveTo(4.5, 64.5, 0.5 + c[0], 0);
            Game.tick();
            assertEquals(c[1], gain(mid), 1e-5, "at " + c[0]);
        }
        // Pausing the game pauses both tracks; unpausing resumes only the one the game paused.
        Game.pause(true);
        Game.tick();
        assertTrue(track(mid).isPaused() && track(sub).isPaused());
        Game.pause(false);
        Game.tick();
        assertTrue(track(mid).isPlaying() && track(sub).isPaused());
        Game.leaveWorld();
        Game.tick();
        assertTrue(track(mid).isStopped() && track(sub).isStopped());
    }

    @Test
    void breakingASpeakerStopsItsTrackAndBreakingThePlayerStopsAll() throws Exception {
        // P2 is linked before any block is there and a line array is set there afterwards, so the
        // PLAY lists ids for MID, SUB and P2 in that order.
        place(P, RegisterBlocks.MUSIC_PLAYER, MID, SUB).toggleSpeaker(P2);
        set(P2, RegisterBlocks.T_ACOUSTICS_K1);
        wav(MUSIC.resolve("song.wav"), 3);
        MusicPlayerScreen s = playFirstFile(P);
        List<UUID> ids = last().ids();
        IAudioObj mid = track(ids.get(0)), sub = track(ids.get(1)), array = track(ids.get(2));
        Game.breakBlock(MID);
        Game.tick();
        assertTrue(mid.isStopped() && sub.isPlaying());
        // Another block in its place stops the line array's track on the client at once.
        set(P2, RegisterBlocks.T_ACOUSTICS_A15_VER);
        assertTrue(array.isStopped() && sub.isPlaying());
        SimpleChannel.DELIVERED.clear();
        Game.breakBlock(P);
        // Breaking the player sends STOPs whose ids, taken together in order, are all three, the
        // already stopped ones included.
        assertEquals(ids, sync().stream().filter(w -> w.type() == Type.STOP).flatMap(w -> w.ids().stream()).toList());
        assertTrue(sub.isStopped());
    }

    @Test
    void aLoopingTrackStartsAgainAtItsEndAndOthersEnd() throws Exception {
        place(P, RegisterBlocks.MUSIC_PLAYER, MID);
        place(P2, RegisterBlocks.TIONEER_CDJ_3000, SUB);
        // A half-second clip, so after 1.5 seconds the track without loop has ended while the
        // looping one must have gone past its end.
        wav(MUSIC.resolve("blip.wav"), 0.5);
        MusicPlayerScreen s = playFirstFile(P);
        UUID once = last().ids().get(0);
        s = open(P2);
        click(s, 30, FILE);
        click(s, LOOP, 50);
        click(s, PLAY, ROW);
        UUID looping = last().ids().get(0);
        Thread.sleep(1500);
        Game.tick();
        // The ended track is removed from AudioManager at the tick, while the looping source is
        // still in the playing state in OpenAL.
        assertTrue(track(once).isStopped() && !AudioManager.get().exists(once));
        assertTrue(track(looping).isPlaying());
        assertEquals(AL10.AL_PLAYING, AL10.alGetSourcei(source(looping), AL10.AL_SOURCE_STATE));
    }

    @Test
    void namesOutsideTheFolderPlayNothingAndTracksOnAirStop() throws Exception {
        DevicePlayerBlockEntity be = place(P, RegisterBlocks.MUSIC_PLAYER, MID);
        wav(RUN.resolve("outside.wav"), 1);
        wav(MUSIC.resolve("song.wav"), 3);
        MusicPlayerScreen s = open(P);
        // A missing file, a relative path out of the folder and an absolute path are each sent
        // unchanged as the PLAY url, but the client makes no track for any of them.
        for (String name : List.of("missing.wav", "../outside.wav", RUN.resolve("outside.wav").toAbsolutePath().toString())) {
            type(s, name);
            click(s, PLAY, ROW);
            assertEquals(name, last().url());
            assertNull(track(last().ids().get(0)), name);
        }

        // A speaker broken while linked still gets a track; it stops at the next tick and the link goes within 100 ticks.
        Game.breakBlock(MID);
        type(s, "song.wav");
        click(s, PLAY, ROW);
        UUID id = last().ids().get(0);
        assertTrue(track(id).isPlaying());
        Game.tick();
        assertTrue(track(id).isStopped() && !AudioManager.get().exists(id));
        Game.tick(100);
        assertTrue(be.getConnectedSpeakers().isEmpty());
    }
}
