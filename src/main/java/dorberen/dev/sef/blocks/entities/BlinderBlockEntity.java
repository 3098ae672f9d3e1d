/*
 * While its POWER property is set, this block entity casts a ray on the server each tick from its
 * position along FACING, tilted by the stored pitch, and keeps one light-source block in the last
 * open cell before the first solid one. previousLightPos is the state shared by tick, onLoad,
 * m_7651_ and the save and load methods: it records the cell holding that light so the light can
 * be moved or taken down when power goes, the ray's end shifts or the entity is reloaded or goes
 * away. Pitch, range and that position are saved and sent to clients through the update tag.
 */
package dorberen.dev.sef.blocks.entities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import dorberen.dev.sef.blocks.BlinderBlock;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.utils.GenericUtils;

public class BlinderBlockEntity extends BlockEntity {

    private float pitch;
    private BlockPos previousLightPos;
    /**
     * Number of steps the ray takes, one per whole multiple of the direction vector.
     */
    private int maxLightDistance;

    /**
     * Resolved once when the class initialises, so every instance places and checks for the same
     * block.
     */
    private static final Block lightEmissionBlock = RegisterBlocks.LIGHT_SOURCE.get();

    public BlinderBlockEntity(BlockPos pos, BlockState blockState, int maxLightDistance) {
        super(RegisterBlocks.LIGHTS_BE.get(), pos, blockState);
        pitch = 0f;
        previousLightPos = null;
        this.maxLightDistance = maxLightDistance;
    }

    public BlinderBlockEntity(BlockPos pos, BlockState blockState) {
        // 16 matches the fallback m_142466_ uses when the saved tag has no max_light_dist.
        this(pos, blockState, 16);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            // Only the unpowered case is handled here; a powered blinder's light is checked again
            // by tick.
            if (!this.m_58900_().m_61143_(BlinderBlock.POWER) && previousLightPos != null) {
                // The cell is cleared only if it still holds the light block, so a block placed
                // there since is left alone; the same check guards every removal below.
                if (this.f_58857_.m_8055_(previousLightPos).m_60713_(lightEmissionBlock)) {
                    this.f_58857_.m_7731_(previousLightPos, Blocks.f_50016_.m_49966_(), 3);
                }
                previousLightPos = null;
            }
        }
    }

    public static void tick(Level rawLevel, BlockPos pos, BlockState state, BlinderBlockEntity be) {
        if (rawLevel.f_46443_) return; // Ignore il lato client
        ServerLevel level = (ServerLevel) rawLevel;
        boolean isPowered = state.m_61143_(BlinderBlock.POWER);

        // 1. Fase di Spegnimento
        // Se non c'è potenza, rimuoviamo la luce se esiste.
        if (!isPowered) {
            if (be.previousLightPos != null) {
                if (level.m_8055_(be.previousLightPos).m_60713_(lightEmissionBlock)) {
                    level.m_7731_(be.previousLightPos, Blocks.f_50016_.m_49966_(), 3);
                }
                be.previousLightPos = null;
            }
            return; // Usciamo subito se non c'è potenza
        }

        // 2. Calcolo del Raggio (Raycasting)
        Direction facing = state.m_61143_(BlinderBlock.FACING);
        Vec3 directionVector = GenericUtils.getVecFromAngle(facing, be.getPitch());

        BlockPos newLightPos = null;

        // Cicliamo fino al primo blocco solido o a fine raggio, tenendo l'ultima posizione libera
        for (int i = 1; i <= be.maxLightDistance; i++) {
            // Each step rounds the scaled vector to whole blocks; e.g. a vector of (0.5, 0, 0.87)
            // gives offsets (1, 0, 1) at i = 1 and (1, 0, 2) at i = 2, and small components can
            // round to the same cell on consecutive steps.
            BlockPos currentPos = pos.m_7918_(
                    (int) Math.round(directionVector.f_82479_ * i),
                    (int) Math.round(directionVector.f_82480_ * i),
                    (int) Math.round(directionVector.f_82481_ * i)
            );

            // Leaves newLightPos at the cell before the blocking one; if the first cell blocks, it
            // stays null and the old light is only removed.
            if (level.m_8055_(currentPos).m_60804_(level, currentPos)) {
                break;
            }
            newLightPos = currentPos;
        }

        // 3. OTTIMIZZAZIONE: Se la posizione della luce non è cambiata, non fare nulla.
        // Unless its cell is now air: m_7651_ takes the light down when the chunk unloads, and the
        // saved previousLightPos comes back with the reload.
        if (newLightPos != null && newLightPos.equals(be.previousLightPos) && !level.m_8055_(newLightPos).m_60795_()) {
            return;
        }

        // 4. Aggiornamento delle Luci (C'è stato un cambiamento)

        // Rimuovi la vecchia luce (se diversa dalla nuova)
        if (be.previousLightPos != null && level.m_8055_(be.previousLightPos).m_60713_(lightEmissionBlock)) {
            // Removal must come before placement: when the old and new cells are the same,
            // removing afterwards would take down the light just put back.
            level.m_7731_(be.previousLightPos, Blocks.f_50016_.m_49966_(), 3);
        }

        // Aggiungi la nuova luce (se trovata)
        if (newLightPos != null && level.m_8055_(newLightPos).m_60795_()) {
            // Only air is replaced; if the new cell holds some other non-blocking block, nothing
            // is placed but its position is still recorded, and step 3 keeps returning early while
            // that block stays.
            level.m_7731_(newLightPos, lightEmissionBlock.m_49966_(), 3);
        }

        // Aggiorna lo stato interno
        be.previousLightPos = newLightPos;

        // Segna come sporco
        be.m_6596_();
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        // previousLightPos stays set after the light is removed, so a reload finds the position
        // again and tick puts the light back in the now-empty cell.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            if (previousLightPos != null && f_58857_.m_8055_(previousLightPos).m_60713_(lightEmissionBlock)) {
                f_58857_.m_7731_(previousLightPos, Blocks.f_50016_.m_49966_(), 3);
            }
        }
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    @Override
    protected void m_183515_(CompoundTag compoundTag) {
        super.m_183515_(compoundTag);
        compoundTag.m_128350_("pitch", pitch);
        compoundTag.m_128405_("max_light_dist", maxLightDistance);
        // Salva nbt della posizione luce
        if (this.previousLightPos != null) {
            // Packed into one long and written only when set; m_142466_ unpacks it with m_122022_
            // and leaves the field as it is when the key is absent.
            compoundTag.m_128356_("previousLightPos", this.previousLightPos.m_121878_());
        }
    }

    @Override
    public void m_142466_(CompoundTag compoundTag) {
        super.m_142466_(compoundTag);
        pitch = compoundTag.m_128457_("pitch");
        if (compoundTag.m_128441_("max_light_dist")) {
            maxLightDistance = compoundTag.m_128451_("max_light_dist");
        } else {
            maxLightDistance = 16;
        }
        if (compoundTag.m_128441_("previousLightPos")) {
            this.previousLightPos = BlockPos.m_122022_(compoundTag.m_128454_("previousLightPos"));
        }
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag compoundTag = new CompoundTag();
        // The update tag is the full save data, so the client gets pitch, range and light
        // position; handleUpdateTag feeds it straight into m_142466_.
        m_183515_(compoundTag);
        return compoundTag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

}
