/*
 * Defines a redstone-driven block with a horizontal FACING and a POWER flag, paired with a
 * FogMachineBlockEntity that ticks only when m_5776_ is true. It follows the same update path as
 * FlameThrower, but without a MODEL property: neighbour changes write POWER, and a replacement by
 * another block stops the position's sound loops. Its shape is a fixed box turned to FACING.
 */
package dorberen.dev.sef.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import dorberen.dev.sef.blocks.entities.FogMachineBlockEntity;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.sfx.SoundLoopManager;
import dorberen.dev.sef.utils.Vec6;
import dorberen.dev.sef.utils.VoxelUtils;

public class FogMachine extends BaseEntityBlock {

    public static final BooleanProperty POWER = BooleanProperty.m_61465_("power");
    /**
     * FACING is the shared horizontal property from BlockStateProperties, so only horizontal
     * directions can be stored.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public FogMachine() {
        super(Properties.m_284310_().m_60955_().m_60918_(SoundType.f_56743_).m_60913_(0.5f, 10.0f).m_246721_());

        // The default state faces north and is unpowered. It must include every property listed in
        // m_7926_.
        this.m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(POWER, false));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState state) {
        return new FogMachineBlockEntity(blockPos, state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING, POWER);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // POWER is forced false at placement; the real redstone input is only picked up on the
        // next neighbour update.
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_()).m_61124_(POWER, false);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Sounds are stopped only when the block itself is swapped for another and f_46443_ is
        // false. POWER updates keep the same block, so the loops survive them.
        if(!pState.m_60713_(pNewState.m_60734_()) && !pLevel.f_46443_)
            SoundLoopManager.stopAll(pPos);

        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }

    @Override
    public void m_6861_(BlockState pState, Level pLevel, BlockPos pPos, Block pBlock, BlockPos pFromPos, boolean pIsMoving) {
        if (!pLevel.f_46443_) {
            // For example, the block stores POWER true and its source is removed: hasSignal
            // becomes false, differs from the stored value, and the state is rewritten and sent. A
            // second update with no signal finds them equal and returns.
            boolean hasSignal = pLevel.m_276867_(pPos);
            if (hasSignal != pState.m_61143_(POWER)) {
                pLevel.m_7731_(pPos, pState.m_61124_(POWER, hasSignal), 3);
                pLevel.m_7260_(pPos, pState, pState.m_61124_(POWER, hasSignal), 2);
            }
        }
    }

    @Override
    public boolean canConnectRedstone(BlockState state, BlockGetter level, BlockPos pos, @Nullable Direction side) {
        // Any side, including null, accepts a redstone connection.
        return true;
    }

    @Override
    public boolean m_7899_(BlockState pState) {
        // Together with m_6378_ returning 0 below, the block never acts as a redstone output.
        return false;
    }

    @Override
    public int m_6378_(BlockState pState, BlockGetter pLevel, BlockPos pPos, Direction pDirection) {
        return 0;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // Ticking uses the type registered as FOG_MACHINE_BE and the static
        // FogMachineBlockEntity.tick. When m_5776_ is false, null is returned and the block entity
        // does not tick.
        return pLevel.m_5776_() ? m_152132_(pBlockEntityType, RegisterBlocks.FOG_MACHINE_BE.get(),
                ((level, pos, state, blockEntity) -> FogMachineBlockEntity.tick(level, pos, state, blockEntity))) : null;
    }

    @Override
    public boolean m_7420_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return true;
    }

    @Override
    public int m_7753_(BlockState pState, BlockGetter worldIn, BlockPos pPos) {
        return 0;
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Same bounds as FlameThrower. getBaked reads FACING from pState, so the box rotates with
        // the block.
        Vec6 bounds = new Vec6(12, 0, 3, 4, 7.5, 13);
        return new VoxelUtils(bounds).getBaked(pState, FACING);
    }
}
