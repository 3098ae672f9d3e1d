/*
 * Carries a playback command for a music-player device from a client and applies it on the server.
 * The handler checks reach, stores the URL, volume, distance and loop settings on the device, then
 * turns the action into audio sync messages sent to players near the device. Along the way it
 * keeps the device's list of running track ids in step. PLAY creates one fresh track id per loaded
 * linked speaker, each tagged with a filter type from that speaker's TYPE. UPDATE_SETTINGS, STOP,
 * PAUSE and RESUME address the ids already running.
 */
package dorberen.dev.sef.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import dorberen.dev.sef.audio.network.AudioSyncPacket;
import dorberen.dev.sef.blocks.SpeakerBlock;
import dorberen.dev.sef.blocks.entities.DevicePlayerBlockEntity;
import dorberen.dev.sef.blocks.types.SpeakerType;

public class SpeakerControlPacket {
    private final BlockPos pos;
    private final String url;
    private final float volume;
    private final float distance;
    private final boolean loop;
    private final Action action;

    /**
     * Written by ordinal, so reordering these constants changes what an incoming action decodes
     * to.
     */
    public enum Action {PLAY, STOP, PAUSE, RESUME, UPDATE_SETTINGS}

    public SpeakerControlPacket(BlockPos pos, String url, float volume, float distance, boolean loop, Action action) {
        this.pos = pos;
        this.url = url;
        this.volume = volume;
        this.distance = distance;
        this.loop = loop;
        this.action = action;
    }

    /**
     * The write order here must match the read order in decode field for field.
     */
    public static void encode(SpeakerControlPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130070_(msg.url);
        buf.writeFloat(msg.volume);
        buf.writeFloat(msg.distance);
        buf.writeBoolean(msg.loop);
        buf.m_130068_(msg.action);
    }

    public static SpeakerControlPacket decode(FriendlyByteBuf buf) {
        return new SpeakerControlPacket(
                buf.m_130135_(),
                buf.m_130277_(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readBoolean(),
                buf.m_130066_(Action.class)
        );
    }

    public static void handle(SpeakerControlPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The queued work runs on the server thread; the handled flag below is set before it runs.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            ServerLevel level = player.m_284548_();
            if (!PacketHandler.canReach(player, level, msg.pos)) return;
            BlockEntity be = level.m_7702_(msg.pos);

            if (be instanceof DevicePlayerBlockEntity musicPlayer) {

                // Settings are stored for every action, including STOP and PAUSE, before the
                // action itself is handled.
                musicPlayer.setSettings(msg.url, msg.volume, msg.distance, msg.loop);

                // Both lists are read before any branch changes the running ids, so STOP and PLAY
                // address the previous tracks through these ids.
                List<UUID> activeIds = musicPlayer.getRunningTrackIds();
                List<BlockPos> speakers = musicPlayer.getConnectedSpeakers();

                switch (msg.action) {
                    case UPDATE_SETTINGS:
                        // Aggiorna il volume su tutti gli ID attivi
                        if (musicPlayer.isPlaying() && !activeIds.isEmpty()) {
                            List<AudioSyncPacket.AudioTarget> targets = new ArrayList<>();
                            // Update targets carry only the id; position and filter are zero
                            // because only the volume changes.
                            for(UUID id : activeIds) targets.add(new AudioSyncPacket.AudioTarget(id, 0,0,0, 0));
                            AudioSyncPacket updatePkt = AudioSyncPacket.update(targets, msg.volume, 1.0f);
                            // Sent to players within distance + 64 blocks of the device, for
                            // example 96 for a distance of 32, so listeners at the edge of the
                            // audible distance still get it.
                            PacketHandler.INSTANCE.send(
                                    PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(msg.pos.m_123341_(), msg.pos.m_123342_(), msg.pos.m_123343_(), msg.distance + 64, level.m_46472_())),
                                    updatePkt
                            );
                        }
                        break;

                    case STOP:
                        if (!activeIds.isEmpty()) {
                            // Stop, pause and resume use a fixed 128-block radius rather than the
                            // distance setting.
                            PacketHandler.INSTANCE.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(msg.pos.m_123341_(), msg.pos.m_123342_(), msg.pos.m_123343_(), 128, level.m_46472_())),
                                    AudioSyncPacket.stop(activeIds));
                        }
                        // The running ids are cleared and playing is turned off even when no
                        // message was sent.
                        musicPlayer.getRunningTrackIds().clear();
                        musicPlayer.setPlayingState(false);
                        break;

                    case PAUSE:
                        // Pause and resume change no device state here; the playing flag keeps its
                        // value.
                        if (!activeIds.isEmpty()) {
                            PacketHandler.INSTANCE.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(msg.pos.m_123341_(), msg.pos.m_123342_(), msg.pos.m_123343_(), 128, level.m_46472_())),
                                    AudioSyncPacket.pause(activeIds));
                        }
                        break;

                    case RESUME:
                        if (!activeIds.isEmpty()) {
                            PacketHandler.INSTANCE.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(msg.pos.m_123341_(), msg.pos.m_123342_(), msg.pos.m_123343_(), 128, level.m_46472_())),
                                    AudioSyncPacket.resume(activeIds));
                        }
                        break;

                    case PLAY:
                        // 1. Stop tracce precedenti
                        if (musicPlayer.isPlaying()) {
                            if (!activeIds.isEmpty()) {
                                PacketHandler.INSTANCE.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(msg.pos.m_123341_(), msg.pos.m_123342_(), msg.pos.m_123343_(), 128, level.m_46472_())),
                                        AudioSyncPacket.stop(activeIds));
                            }
                            musicPlayer.getRunningTrackIds().clear();
                        }

                        // 2. Prepara Targets: CALCOLA FILTRO
                        List<AudioSyncPacket.AudioTarget> targets = new ArrayList<>();

                        // Speakers in unloaded chunks get no track. Each loaded one gets a sound
                        // source at its block centre: a speaker at (10, 64, -3) plays at (10.5,
                        // 64.5, -2.5).
                        for (BlockPos speakerPos : speakers) {
                            if (level.m_46749_(speakerPos)) {
                                double x = speakerPos.m_123341_() + 0.5;
                                double y = speakerPos.m_123342_() + 0.5;
                                double z = speakerPos.m_123343_() + 0.5;

                                // --- LOGICA FILTRO TIPO ---
                                int filterType = 0; // Default: 0

                                BlockState state = level.m_8055_(speakerPos);
                                // Blocks without the TYPE property keep filter 0. MID maps to 1,
                                // SUB to 2, and any other type stays 0.
                                if (state.m_61138_(SpeakerBlock.TYPE)) {
                                    SpeakerType type = state.m_61143_(SpeakerBlock.TYPE);
                                    if (type == SpeakerType.MID) filterType = 1;
                                    else if (type == SpeakerType.SUB) filterType = 2;
                                }
                                // --------------------------

                                UUID newId = UUID.randomUUID();
                                musicPlayer.addRunningTrack(newId);

                                targets.add(new AudioSyncPacket.AudioTarget(newId, x, y, z, filterType));
                            }
                        }

                        musicPlayer.setPlayingState(true); // dopo gli ID, così il sync li porta al client

                        // With no loaded speakers, the device is still marked playing but no play
                        // message goes out.
                        if (!targets.isEmpty()) {
                            // Volume, distance and loop come from the message; the 1.0f and 5.0f
                            // are fixed arguments.
                            AudioSyncPacket playPkt = AudioSyncPacket.play(targets, msg.url, msg.volume, 1.0f, 5.0f, msg.distance, msg.loop);
                            PacketHandler.INSTANCE.send(
                                    PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(msg.pos.m_123341_(), msg.pos.m_123342_(), msg.pos.m_123343_(), msg.distance + 64, level.m_46472_())),
                                    playPkt
                            );
                        }
                        break;
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
