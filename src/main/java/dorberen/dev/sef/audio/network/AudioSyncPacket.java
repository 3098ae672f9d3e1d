/*
 * Carries audio commands for one or more track ids and applies them on the receiving client.
 * Static factories build a packet for one action. encode writes its fields to the buffer, and
 * decode reads them back in exactly the same order, so the two must always change together. On the
 * client, handle drives the shared AudioManager: PLAY builds a new audio object for each target
 * from the url and registers it under that target's id. STOP, PAUSE, RESUME and UPDATE act only on
 * tracks already registered under the given ids.
 */
package dorberen.dev.sef.audio.network;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import dorberen.dev.sef.audio.AudioManager;
import dorberen.dev.sef.audio.IAudioObj;
import dorberen.dev.sef.audio.SimpleAudioInput;
import dorberen.dev.sef.audio.SimpleAudioTrack;
import dorberen.dev.sef.utils.FileUtils;

public class AudioSyncPacket {

    /**
     * Only PLAY and UPDATE put per-target coordinates, a filter code and float settings on the
     * wire; the other three types send only the ids.
     */
    public enum Type {PLAY, STOP, UPDATE, PAUSE, RESUME}

    private final Type type;
    /**
     * Holds one track id with its position and a filter code. In handle, PLAY treats filterType 1
     * as a high-pass at 140 and 2 as a low-pass at 80, and any other value adds no filter, while
     * UPDATE never reads it.
     */
    public static class AudioTarget {
        public UUID id;
        public double x, y, z;
        public int filterType;


        public AudioTarget(UUID id, double x, double y, double z, int filterType) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.z = z;
            this.filterType = filterType;
        }
    }


    /**
     * Keeps the order the factories give. encode writes its size before the entries so that decode
     * knows how many to read.
     */
    private final List<AudioTarget> targets = new ArrayList<>();

    // Dati opzionali
    private String url = "";
    /**
     * These defaults remain for types whose encode branch skips them, so a decoded STOP still
     * holds volume 1.0, pitch 1.0, range 5 to 64 and an empty url.
     */
    private float volume = 1.0f;
    private float pitch = 1.0f;
    private float distRef = 5.0f;
    private float distMax = 64.0f;
    private boolean looping = false;


    // PLAY (Array)
    public static AudioSyncPacket play(List<AudioTarget> targets, String url, float vol, float pitch, float ref, float max, boolean loop) {
        AudioSyncPacket pkt = new AudioSyncPacket(Type.PLAY);
        // addAll puts the caller's elements into this packet's own list, so later changes to the
        // caller's list don't reach the packet, though each AudioTarget object is shared.
        pkt.targets.addAll(targets);
        pkt.url = url;
        pkt.volume = vol;
        pkt.pitch = pitch;
        pkt.distRef = ref;
        pkt.distMax = max;
        pkt.looping = loop;
        return pkt;
    }

    // PLAY (Singolo)
    public static AudioSyncPacket play(UUID id, String url, double x, double y, double z, float vol, float pitch, float ref, float max, boolean loop, int filterType) {
        List<AudioTarget> list = new ArrayList<>();
        list.add(new AudioTarget(id, x, y, z, filterType));
        return play(list, url, vol, pitch, ref, max, loop);
    }

    // STOP
    public static AudioSyncPacket stop(List<UUID> ids) {
        AudioSyncPacket pkt = new AudioSyncPacket(Type.STOP);
        // The zero coordinates and filter are placeholders: encode sends only the ids for STOP,
        // PAUSE and RESUME, and decode fills these fields with zeros again.
        for(UUID id : ids) pkt.targets.add(new AudioTarget(id, 0, 0, 0, 0));
        return pkt;
    }

    public static AudioSyncPacket pause(List<UUID> ids) {
        AudioSyncPacket pkt = new AudioSyncPacket(Type.PAUSE);
        for(UUID id : ids) pkt.targets.add(new AudioTarget(id, 0, 0, 0, 0));
        return pkt;
    }
    public static AudioSyncPacket resume(List<UUID> ids) {
        AudioSyncPacket pkt = new AudioSyncPacket(Type.RESUME);
        for(UUID id : ids) pkt.targets.add(new AudioTarget(id, 0, 0, 0, 0));
        return pkt;
    }

    public static AudioSyncPacket stop(UUID id) {
        // List.of throws a NullPointerException for a null id, so a null id fails here rather than
        // during encoding.
        return stop(List.of(id));
    }

    // UPDATE (Array)
    public static AudioSyncPacket update(List<AudioTarget> targets, float vol, float pitch) {
        AudioSyncPacket pkt = new AudioSyncPacket(Type.UPDATE);
        pkt.targets.addAll(targets);
        pkt.volume = vol;
        pkt.pitch = pitch;
        return pkt;
    }

    // UPDATE (Singolo)
    public static AudioSyncPacket update(UUID id, double x, double y, double z, float vol, float pitch) {
        // The filter value built here is sent, but handle's UPDATE branch changes only position,
        // volume and pitch.
        List<AudioTarget> t = new ArrayList<>();
        t.add(new AudioTarget(id, x, y, z, 0)); // Filtro 0 per update
        return update(t, vol, pitch);
    }

    /**
     * The constructor is private, so packets come only from the factories above and from decode.
     */
    private AudioSyncPacket(Type type) { this.type = type; }

    /**
     * The layout is msg.type, then the target count, then each target, then the type-specific
     * tail. For PLAY each target adds three doubles and an int after its id (28 bytes), and the
     * tail adds the url, four floats and a boolean.
     */
    public static void encode(AudioSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.type);
        buf.writeInt(msg.targets.size());

        // Scrivi Targets
        for (AudioTarget target : msg.targets) {
            buf.m_130077_(target.id);
            // Scrivi coordinate e filtro specifico per traccia (se PLAY o UPDATE)
            boolean hasData = msg.type == Type.PLAY || msg.type == Type.UPDATE;
            if (hasData) {
                buf.writeDouble(target.x);
                buf.writeDouble(target.y);
                buf.writeDouble(target.z);
                buf.writeInt(target.filterType); // ID Filtro specifico
            }
        }

        if (msg.type == Type.PLAY) {
            buf.m_130070_(msg.url);
            buf.writeFloat(msg.volume);
            buf.writeFloat(msg.pitch);
            buf.writeFloat(msg.distRef);
            buf.writeFloat(msg.distMax);
            buf.writeBoolean(msg.looping);

        } else if (msg.type == Type.UPDATE) {
            buf.writeFloat(msg.volume);
            buf.writeFloat(msg.pitch);
        }
    }

    public static AudioSyncPacket decode(FriendlyByteBuf buf) {
        // The type must be read first because it decides whether per-target coordinates follow and
        // which trailing fields to expect.
        Type t = buf.m_130066_(Type.class);
        AudioSyncPacket pkt = new AudioSyncPacket(t);
        // A count of zero or less leaves targets empty, because the loop body never runs.
        int count = buf.readInt();

        for(int i=0; i<count; i++) {
            UUID id = buf.m_130259_();
            double x=0, y=0, z=0;
            int filter = 0;

            boolean hasData = t == Type.PLAY || t == Type.UPDATE;
            if (hasData) {
                x = buf.readDouble();
                y = buf.readDouble();
                z = buf.readDouble();
                filter = buf.readInt(); // <-- LETTURA FILTRO
            }
            pkt.targets.add(new AudioTarget(id, x, y, z, filter));
        }

        if (t == Type.PLAY) {
            pkt.url = buf.m_130277_();
            pkt.volume = buf.readFloat();
            pkt.pitch = buf.readFloat();
            pkt.distRef = buf.readFloat();
            pkt.distMax = buf.readFloat();
            pkt.looping = buf.readBoolean();

        } else if (t == Type.UPDATE) {
            pkt.volume = buf.readFloat();
            pkt.pitch = buf.readFloat();

        }
        return pkt;
    }

    public static void handle(AudioSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued through enqueueWork, and the reception-side check drops it when the
        // packet arrives on the server, so only the client touches AudioManager.
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isServer()) return;
            AudioManager manager = AudioManager.get();

            switch (msg.type) {
                case PLAY -> {
                    for(AudioTarget target : msg.targets) {
                        // Any track already under this id is stopped first, so a repeated PLAY
                        // replaces the old sound instead of adding a second one.
                        if(manager.exists(target.id)) manager.stopTrack(target.id);
                        try {
                            // CREAZIONE TRACCIA (Musica o Mic)
                            IAudioObj newAudioObj;

                            boolean isDevice = msg.url.startsWith("device://");

                            if (isDevice) {
                                String indexStr = msg.url.substring("device://".length());
                                int devIndex = 0;
                                try { devIndex = Integer.parseInt(indexStr); } catch (Exception ignored) {}

                                newAudioObj = new SimpleAudioInput(devIndex);

                            } else if (msg.url.startsWith("http")) newAudioObj = new SimpleAudioTrack(new URL(msg.url));
                            else {
                                File localFile = FileUtils.getMusicFile(msg.url);
                                // A missing local file skips only this target, and its id is left
                                // with no track because the old one was already stopped above.
                                if (localFile != null && localFile.exists()) newAudioObj = new SimpleAudioTrack(localFile);
                                else continue;
                            }

                            // Looping and pitch apply only to a SimpleAudioTrack; a
                            // SimpleAudioInput gets only the filter.
                            if (newAudioObj instanceof SimpleAudioTrack track) {
                                track.setLooping(msg.looping);
                                track.setPitch(msg.pitch);
                                if(target.filterType == 1) track.setHighPassFilter(140.0f);
                                else if (target.filterType == 2) track.setLowPassFilter(80.0f);

                            }

                            if (newAudioObj instanceof SimpleAudioInput input) {
                                if(target.filterType == 1) input.setHighPassFilter(140.0f);
                                else if (target.filterType == 2) input.setLowPassFilter(80.0f);
                            }

                            // The position is narrowed to float for the audio object, while the
                            // manager receives the full double position as a Vec3.
                            newAudioObj.setPosition((float)target.x, (float)target.y, (float)target.z);
                            newAudioObj.setVolume(msg.volume);
                            newAudioObj.set3DParameters(msg.distRef, msg.distMax, 1.0f);

                            // Avvio
                            newAudioObj.play();

                            // Registrazione tramite Manager Centralizzato
                            manager.addTrackWithSpecificID(target.id, newAudioObj, new Vec3(target.x, target.y, target.z));

                        } catch (Exception e) {
                            // Failures are printed for each target and the loop continues, so one
                            // bad target doesn't cancel the rest of the batch.
                            e.printStackTrace();
                        }
                    }
                }
                case STOP -> {
                    for(AudioTarget target : msg.targets) manager.stopTrack(target.id);
                }
                case PAUSE -> {
                    for(AudioTarget target : msg.targets) {
                        // Ids with no registered track are skipped silently, here and in RESUME
                        // and UPDATE.
                        IAudioObj t = manager.getTrack(target.id);
                        if(t != null) t.pause();
                    }
                }
                case RESUME -> {
                    for(AudioTarget target : msg.targets) {
                        IAudioObj t = manager.getTrack(target.id);
                        if(t != null) t.resume();
                    }
                }
                case UPDATE -> {
                    for(AudioTarget target : msg.targets) {
                        IAudioObj t = manager.getTrack(target.id);
                        if(t != null) {
                            t.setPosition((float)target.x, (float)target.y, (float)target.z);
                            t.setVolume(msg.volume);
                            // Pitch changes only on a SimpleAudioTrack, and the filter chosen at
                            // PLAY stays as it was.
                            if(t instanceof SimpleAudioTrack track) track.setPitch(msg.pitch);
                        }
                    }
                }
            }
        });
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
