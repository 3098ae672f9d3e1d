/*
 * Holds a speaker's rotation (yaw, pitch, roll), a position offset and a local-transform flag,
 * which are saved to the tag and sent to clients through the update tag. On the server, tick calls
 * m_6596_ on every tick. On the client, m_7651_ asks AudioTickHandler to stop the tracks keyed by
 * this block position. playingTrack is public and is only set to null in this class.
 */
package dorberen.dev.sef.blocks.entities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import dorberen.dev.sef.audio.AudioTickHandler;
import dorberen.dev.sef.registry.RegisterBlocks;

public class SpeakerBlockEntity extends BlockEntity {
    public UUID playingTrack = null;

    // --- Rotazione ---
    private float yaw;
    private float pitch;
    private float roll;

    // --- Trasformazione ---
    private Vec3 offset;
    private boolean localTransform;

    public SpeakerBlockEntity(BlockPos pos, BlockState blockState) {
        super(RegisterBlocks.SPEAKER_BE.get(), pos, blockState);

        // Valori di default
        yaw = 0f;
        pitch = 0f;
        roll = 0f;
        // Zero vector, so a new speaker starts with no offset.
        offset = Vec3.f_82478_;
        localTransform = false;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SpeakerBlockEntity be) {
        if (!level.f_46443_) {
            // Runs on every server tick, not only when a value changes.
            be.m_6596_();
        }
    }

    /**
     * On the client the block entity goes when a different block replaces the speaker (or its
     * chunk unloads): the tracks at this position stop there. STATE, FACING or TYPE changes keep
     * the entity, so playback goes on.
     */
    @Override
    public void m_7651_() {
        super.m_7651_();
        // The super call runs on both sides; only the client goes on to stop the tracks.
        if (this.f_58857_ != null && this.f_58857_.f_46443_) {
            AudioTickHandler.stopTracksAt(this.f_58858_);
        }
    }

    // --- Getters ---
    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRoll() {
        return roll;
    }

    public Vec3 getOffset() {
        return offset;
    }

    public boolean isLocalTransform() {
        return localTransform;
    }

    // --- Setters ---
    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setOffset(Vec3 offset) {
        this.offset = offset;
    }

    public void setLocalTransform(boolean localTransform) {
        this.localTransform = localTransform;
    }

    // --- NBT Handling ---

    @Override
    protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt);
        nbt.m_128350_("yaw", yaw);
        nbt.m_128350_("pitch", pitch);
        nbt.m_128350_("roll", roll);
        // The offset is written as three floats, so its doubles lose precision on a save
        // round-trip; e.g. 0.1 comes back as 0.10000000149011612.
        nbt.m_128350_("xOff", (float)offset.f_82479_);
        nbt.m_128350_("yOff", (float)offset.f_82480_);
        nbt.m_128350_("zOff", (float)offset.f_82481_);
        nbt.m_128379_("localTransform", localTransform);
    }

    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);
        yaw = nbt.m_128457_("yaw");
        pitch = nbt.m_128457_("pitch");
        roll = nbt.m_128457_("roll");
        // Rebuilds the offset from the three floats written in m_183515_, widening them back to
        // double.
        offset = new Vec3(
                nbt.m_128457_("xOff"),
                nbt.m_128457_("yOff"),
                nbt.m_128457_("zOff")
        );
        localTransform = nbt.m_128471_("localTransform");
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag is the full save data, and handleUpdateTag applies it through m_142466_,
        // so the client gets the same fields as the save.
        CompoundTag nbt = new CompoundTag();
        this.m_183515_(nbt);
        return nbt;
    }

    @Override
    public void handleUpdateTag(CompoundTag nbt) {
        this.m_142466_(nbt);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

}
