// Stand-in for Forge 47's net.minecraftforge.common.extensions.IForgeBlockEntity (not shipped; see README).
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IForgeBlockEntity {
    private BlockEntity self() { return (BlockEntity) this; }

    /**
     * Empty here; Forge's default requests a model data update.
     */
    default void onLoad() { }

    default void handleUpdateTag(CompoundTag tag) { self().m_142466_(tag); }

    default void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        if (tag != null)
            self().m_142466_(tag);
    }
}
