package dorberen.dev.sef.blocks.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import dorberen.dev.sef.registry.RegisterBlocks;

/**
 * Holds the linked speaker positions plus URL, volume, distance, loop and play state. All of it is
 * saved to NBT and sent whole to the client.
 */
public class DevicePlayerBlockEntity extends BlockEntity {

    // --- DATI ---
    private final List<BlockPos> connectedSpeakers = new ArrayList<>();

    // --- DATI PER I CONTROLLI ---

    // Lista per tenere traccia dei suoni attivi (UUID)
    private final List<UUID> runningTrackIds = new ArrayList<>();

    // URL corrente (default a "device://0")
    private String currentUrl = "device://0";

    // Impostazioni del Driver Manager
    private float volume = 1.0f;
    private float maxDistance = 64.0f; // Distanza di attenuazione
    private boolean loop = false;

    // Stato "Play/Pause"
    private boolean isPlaying = false;

    public DevicePlayerBlockEntity(BlockPos pos, BlockState blockState) {
        super(RegisterBlocks.MUSIC_PLAYER_BE.get(), pos, blockState);
    }

    // --- GESTIONE SPEAKERS ---
    // I metodi che modificano i dati chiamano syncData() per aggiornare subito il Client.

    public void addSpeaker(BlockPos pos) {
        // Duplicates are ignored, so each position appears at most once, and no sync happens when
        // nothing changed.
        if (!connectedSpeakers.contains(pos)) {
            connectedSpeakers.add(pos);
            m_6596_();
            syncData(); // Invia i dati al client
        }
    }

    public void removeSpeaker(BlockPos pos) {
        // Only a removal that actually found the position marks the entity and syncs.
        if (connectedSpeakers.remove(pos)) {
            m_6596_();
            syncData(); // Invia i dati al client
        }
    }

    /**
     * Returns the new linked state: true when the position was just added, false when it was
     * removed.
     */
    public boolean toggleSpeaker(BlockPos pos) {
        if (connectedSpeakers.contains(pos)) {
            removeSpeaker(pos);
            return false;
        } else {
            addSpeaker(pos);
            return true;
        }
    }

    public List<BlockPos> getConnectedSpeakers() {
        // This is the live list. Changes made through it skip m_6596_ and syncData.
        return connectedSpeakers;
    }

    // --- LOGICA CONTROLLI ---

    // Imposta lo stato generale (True = Sta riproducendo, False = Stop/Reset)
    public void setPlayingState(boolean playing) {
        this.isPlaying = playing;
        // Se fermiamo tutto, puliamo la lista degli ID in esecuzione
        if (!playing) {
            // Only stopping clears the IDs. Setting true keeps any IDs already recorded.
            this.runningTrackIds.clear();
        }
        m_6596_();
        syncData();
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    // Gestione Track ID attivi
    public void addRunningTrack(UUID id) {
        // There is no duplicate check and no syncData here, so the client sees new IDs only with
        // the next sync from another setter.
        this.runningTrackIds.add(id);
        m_6596_();
    }

    public List<UUID> getRunningTrackIds() {
        return runningTrackIds;
    }

    // Aggiorna URL e parametri
    public void setSettings(String url, float vol, float dist, boolean loop) {
        // Values are stored as given, with no range check on volume or distance.
        this.currentUrl = url;
        this.volume = vol;
        this.maxDistance = dist;
        this.loop = loop;
        m_6596_();
        syncData(); // Importante: salva e invia al client
    }

    // Getters per la GUI
    public String getCurrentUrl() { return currentUrl; }
    public float getVolume() { return volume; }
    public float getMaxDistance() { return maxDistance; }
    public boolean isLoop() { return loop; }

    // --- NBT SAVE / LOAD ---

    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);

        // Salvataggio Speakers
        ListTag listTag = new ListTag();
        for (BlockPos p : connectedSpeakers) {
            listTag.add(NbtUtils.m_129224_(p));
        }
        tag.m_128365_("ConnectedSpeakers", listTag);

        // Salvataggio Dati Controller
        tag.m_128359_("Url", currentUrl);
        tag.m_128350_("Volume", volume);
        tag.m_128350_("Distance", maxDistance);
        tag.m_128379_("Loop", loop);
        tag.m_128379_("IsPlaying", isPlaying);

        // Salvataggio ID attivi
        ListTag idsTag = new ListTag();
        for(UUID id : runningTrackIds) {
            CompoundTag idTag = new CompoundTag();
            idTag.m_128362_("Id", id);
            idsTag.add(idTag);
        }
        tag.m_128365_("RunningIds", idsTag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);

        // 1. Carica Speakers
        connectedSpeakers.clear();
        if (tag.m_128441_("ConnectedSpeakers")) {
            // 10 is the NBT compound tag ID, the form each entry is read back as.
            ListTag listTag = tag.m_128437_("ConnectedSpeakers", 10);
            for (int i = 0; i < listTag.size(); i++) {
                connectedSpeakers.add(NbtUtils.m_129239_(listTag.m_128728_(i)));
            }
        }

        // 2. Carica Dati Controller
        // Se una chiave manca si mantiene il valore di default
        if (tag.m_128441_("Url")) {
            this.currentUrl = tag.m_128461_("Url");
        }

        if (tag.m_128441_("Volume")) {
            this.volume = tag.m_128457_("Volume");
        }

        if (tag.m_128441_("Distance")) {
            this.maxDistance = tag.m_128457_("Distance");
        }

        if (tag.m_128441_("Loop")) {
            this.loop = tag.m_128471_("Loop");
        }

        if (tag.m_128441_("IsPlaying")) {
            this.isPlaying = tag.m_128471_("IsPlaying");
        }

        // 3. Carica ID attivi
        this.runningTrackIds.clear();
        if (tag.m_128441_("RunningIds")) {
            ListTag idsTag = tag.m_128437_("RunningIds", 10);
            for(int i=0; i < idsTag.size(); i++) {
                this.runningTrackIds.add(idsTag.m_128728_(i).m_128342_("Id"));
            }
        }
    }

    // Metodi standard per il sync network
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    private void syncData() {
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            // Only the server sends the update. It passes the same state as old and new with flag
            // 3, so the block itself is unchanged.
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

}
