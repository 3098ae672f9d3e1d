// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity (not shipped; see README).
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.extensions.IForgeBlockEntity;

public abstract class BlockEntity implements IForgeBlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() { return type; }

    public BlockPos m_58899_() { return f_58858_; }

    public BlockState m_58900_() { return blockState; }

    public void m_155250_(BlockState state) { blockState = state; }

    @Nullable
    public Level m_58904_() { return f_58857_; }

    public void m_142339_(Level level) { f_58857_ = level; }

    /**
     * Only records the position in the level's unsaved set, whereas Minecraft also marks the chunk
     * unsaved and, for a non-air state, notifies comparators.
     */
    public void m_6596_() {
        if (f_58857_ != null)
            f_58857_.markChanged(f_58858_);
    }

    public void m_7651_() { f_58859_ = true; }

    public boolean m_58901_() { return f_58859_; }

    public void m_6339_() { f_58859_ = false; }

    protected void m_183515_(CompoundTag tag) { }

    public void m_142466_(CompoundTag tag) { }

    /** saveWithoutMetadata */
    public final CompoundTag m_187480_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag m_5995_() { return new CompoundTag(); }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() { return null; }
}
