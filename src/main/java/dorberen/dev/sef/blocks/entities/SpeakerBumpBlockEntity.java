/*
 * Block entity for SpeakerBumpBlock that keeps no data of its own. Its tick does work only on the
 * server, when the CAN_ROTATE_SPK_BUMPS config value is on and the block's STATE is 1; it then
 * calls m_61124_ with 0 and marks the entity changed. m_58483_ supplies the data packet for
 * clients.
 */
package dorberen.dev.sef.blocks.entities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import dorberen.dev.sef.blocks.SpeakerBumpBlock;
import dorberen.dev.sef.config.ConfigManager;
import dorberen.dev.sef.registry.RegisterBlocks;

public class SpeakerBumpBlockEntity extends BlockEntity {
    public SpeakerBumpBlockEntity(BlockPos pos, BlockState blockState) {
        super(RegisterBlocks.BUMPS_BE.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SpeakerBumpBlockEntity be) {
        // Read again on every tick, so a change to the config applies without reloading the block.
        boolean isEnabledByConfig = ConfigManager.CAN_ROTATE_SPK_BUMPS.get();
        if (!level.f_46443_ && isEnabledByConfig && state.m_61143_(SpeakerBumpBlock.STATE) == 1) {
            state.m_61124_(SpeakerBumpBlock.STATE, 0);
            be.m_6596_();
        }
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
