/*
 * Defines a block with a facing whose DevicePlayerBlockEntity tracks running audio ids and a list
 * of connected speaker positions. Using the block opens the music player screen, but only on the
 * side where level.f_46443_ is set. When the block is replaced by a different block, it sends one
 * AudioSyncPacket STOP per running id to nearby players. A periodic server tick prunes speaker
 * positions that no longer hold a SpeakerBlock or SpeakerLineArrayBlock.
 */
package dorberen.dev.sef.blocks;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.PacketDistributor;

import dorberen.dev.sef.audio.network.AudioSyncPacket;
import dorberen.dev.sef.blocks.entities.DevicePlayerBlockEntity;
import dorberen.dev.sef.client.ClientHooks;
import dorberen.dev.sef.network.PacketHandler;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.utils.VoxelUtils;

public class DevicePlayerBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * Set only by the VoxelUtils constructor; m_5940_ reads it for each state's FACING.
     */
    private VoxelUtils shape;

    public DevicePlayerBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(2.0f, 10.0f).m_60918_(SoundType.f_56743_).m_60955_());
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    public DevicePlayerBlock(VoxelUtils shape) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(2.0f, 10.0f).m_60918_(SoundType.f_56743_).m_60955_());
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));

        this.shape = shape;
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DevicePlayerBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The screen opens only when level.f_46443_ is set and player.m_6047_() is false. Every
        // path returns SUCCESS, so the interaction counts as handled either way.
        if (level.f_46443_ && !player.m_6047_()) {
            ClientHooks.openMusicPlayerScreen(pos);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof DevicePlayerBlockEntity musicPlayer) {

                // Nothing is sent unless isPlaying() is true, even if the entity still lists
                // running track ids.
                if (musicPlayer.isPlaying()) {
                    stopMusicOnBreak(level, musicPlayer);
                }
            }
        }
        // The block entity is read and its tracks are stopped before super is called.
        super.m_6810_(state, level, pos, newState, isMoving);
    }


    private void stopMusicOnBreak(Level level, DevicePlayerBlockEntity musicPlayer) {

        // Each running id gets its own STOP packet rather than one batched packet. Each packet
        // goes to players within a radius of 128 around musicPlayer.m_58899_() in
        // level.m_46472_().
        for (UUID id : musicPlayer.getRunningTrackIds()) {
            PacketHandler.INSTANCE.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                    musicPlayer.m_58899_().m_123341_(),
                    musicPlayer.m_58899_().m_123342_(),
                    musicPlayer.m_58899_().m_123343_(),
                    128, level.m_46472_())),

                    AudioSyncPacket.stop(id));
        }
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when level.f_46443_ is true. Otherwise serverTick runs only for
        // block entities of RegisterBlocks.MUSIC_PLAYER_BE.
        if (level.f_46443_) return null;

        return m_152132_(type, RegisterBlocks.MUSIC_PLAYER_BE.get(),
                (l, p, s, be) -> serverTick(l, p, s, be));
    }


    private static void serverTick(Level level, BlockPos pos, BlockState state, DevicePlayerBlockEntity blockEntity) {
        // The scan runs only when level.m_46467_() is a multiple of 100: at 250 it returns at
        // once, while at 300 it proceeds.
        if (level.m_46467_() % 100 != 0) return;
        List<BlockPos> speakers = blockEntity.getConnectedSpeakers();
        if (speakers.isEmpty()) return;

        boolean changed = false;
        // Entries are removed through the iterator, so they can be dropped during the loop without
        // a ConcurrentModificationException.
        Iterator<BlockPos> iterator = speakers.iterator();

        while (iterator.hasNext()) {
            BlockPos speakerPos = iterator.next();

            // Positions where level.m_46749_ is false are skipped but kept in the list, so this
            // check alone never drops them.
            if (!level.m_46749_(speakerPos)) continue;

            BlockState speakerState = level.m_8055_(speakerPos);
            Block block = speakerState.m_60734_();

            boolean isValidSpeaker = (block instanceof SpeakerBlock ||
                    block instanceof SpeakerLineArrayBlock);

            // A listed position now holding any other kind of block, or a state for which m_60795_
            // is true, loses its entry.
            if (speakerState.m_60795_() || !isValidSpeaker) {
                iterator.remove();
                changed = true;
            }
        }

        // m_6596_ and the m_7260_ call run only when at least one entry was removed; a scan that
        // drops nothing leaves the block entity untouched.
        if (changed) {
            blockEntity.m_6596_();
            level.m_7260_(pos, state, state, 3);
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }



    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Each call delegates to shape.getBaked with this state and FACING, so the hitbox turns
        // with the block.
        return shape.getBaked(state, FACING);
    }

}
