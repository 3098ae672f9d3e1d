/*
 * Defines a redstone-driven block with a horizontal FACING, a POWER flag and a MODEL value, backed
 * by a FlameThrowerBlockEntity that ticks only when m_5776_ is true. When a neighbour changes and
 * f_46443_ is false, m_6861_ copies the redstone input into POWER. When the block is replaced by a
 * different block, SoundLoopManager.stopAll runs for its position before the superclass removal.
 * Its shape is one box that VoxelUtils turns to match FACING.
 */
package dorberen.dev.sef.blocks;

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
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

import dorberen.dev.sef.blocks.entities.FlameThrowerBlockEntity;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.sfx.SoundLoopManager;
import dorberen.dev.sef.utils.Vec6;
import dorberen.dev.sef.utils.VoxelUtils;

public class FlameThrower extends BaseEntityBlock {

    /**
     * POWER holds the last redstone input seen by m_6861_. MODEL allows only 0 or 1, and this
     * class only ever writes 0: in the default state and at placement.
     */
    public static final BooleanProperty POWER = BooleanProperty.m_61465_("power");
    public static final IntegerProperty MODEL = IntegerProperty.m_61631_("model", 0, 1);
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public FlameThrower() {
        super(Properties.m_284310_().m_60955_().m_60918_(SoundType.f_56743_).m_60913_(0.5f, 10.0f).m_246721_());

        // The default state faces north, is unpowered and has MODEL 0. Placement in m_5573_
        // replaces FACING and resets the other two values.
        this.m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(POWER, false).m_61124_(MODEL, 0));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState state) {
        return new FlameThrowerBlockEntity(blockPos, state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING, POWER, MODEL);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // FACING is the context's m_8125_ direction passed through m_122424_. POWER starts false
        // even beside an active redstone source and is only corrected by a later neighbour update
        // through m_6861_.
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_()).m_61124_(POWER, false).m_61124_(MODEL, 0);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Loops stop only when the block at pPos becomes a different block and f_46443_ is false.
        // A state change of this same block, such as POWER flipping, keeps m_60713_ true and
        // leaves the sounds playing.
        if(!pState.m_60713_(pNewState.m_60734_()) && !pLevel.f_46443_)
            SoundLoopManager.stopAll(pPos);

        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }

    @Override
    public void m_6861_(BlockState pState, Level pLevel, BlockPos pPos, Block pBlock, BlockPos pFromPos, boolean pIsMoving) {
        // State is written only where f_46443_ is false and only when the input differs from
        // POWER, so repeated updates with an unchanged input do nothing. For example, POWER is
        // false and a nearby lever turns on: hasSignal is true, the new state is set with flag 3,
        // and the change is then sent with flag 2.
        if (!pLevel.f_46443_) {
            boolean hasSignal = pLevel.m_276867_(pPos);
            if (hasSignal != pState.m_61143_(POWER)) {
                pLevel.m_7731_(pPos, pState.m_61124_(POWER, hasSignal), 3);
                // The old and new states given here are both built from pState, the state read
                // before the write.
                pLevel.m_7260_(pPos, pState, pState.m_61124_(POWER, hasSignal), 2);
            }
        }
    }

    @Override
    public boolean canConnectRedstone(BlockState state, BlockGetter level, BlockPos pos, @Nullable Direction side) {
        // Returns true for every side, including a null side.
        return true;
    }

    @Override
    public boolean m_7899_(BlockState pState) {
        // The block takes redstone in but reports no output: m_7899_ is false here and m_6378_
        // returns 0 for every direction.
        return false;
    }

    @Override
    public int m_6378_(BlockState pState, BlockGetter pLevel, BlockPos pPos, Direction pDirection) {
        return 0;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // When m_5776_ is true, the ticker is built from the registered FLAME_MACHINE_BE type and
        // calls the static FlameThrowerBlockEntity.tick. Otherwise the method returns null, so no
        // ticker exists on that side.
        return pLevel.m_5776_() ? m_152132_(pBlockEntityType, RegisterBlocks.FLAME_MACHINE_BE.get(),
                ((level, pos, state, blockEntity) -> FlameThrowerBlockEntity.tick(level, pos, state, blockEntity))) : null;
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
        // A new Vec6 and VoxelUtils are built on every call. The same box is shared with
        // FogMachine, so changing it here alone makes the two shapes differ.
        Vec6 bounds = new Vec6(12, 0, 3, 4, 7.5, 13);
        return new VoxelUtils(bounds).getBaked(pState, FACING);
    }
}
