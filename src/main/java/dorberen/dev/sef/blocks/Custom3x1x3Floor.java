/*
 * Puts a 3x3 platform one block thick into the world from a single block at its centre. Placement
 * is refused unless the eight surrounding cells are free. Once the block is newly added, it fills
 * those cells with collision parts. When it is replaced by a different block, the server clears
 * whatever parts still stand. The fit check, filling and clearing are the controller interface's
 * default methods, all sized by getSize.
 */
package dorberen.dev.sef.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import dorberen.dev.sef.blocks.parts.IMultiBlockController;

/**
 * The 3x1x3 stage floor. It stands in the middle and fills the eight cells around it with
 * collision parts; it is not placed where those cells are not free.
 */
public class Custom3x1x3Floor extends Block implements IMultiBlockController {

    public Custom3x1x3Floor() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(1f, 10f).m_60918_(SoundType.f_56743_).m_284268_(DyeColor.GRAY).m_60955_());
    }

    @Override
    public int getSize() {
        return 3;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // A null state cancels the placement; with size 3 the check covers offsets -1 to 1 on x
        // and z.
        return canFit(context.m_43725_(), context.m_8083_()) ? this.m_49966_() : null;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        if (!oldState.m_60713_(this))
            placeParts(level, pos);
        super.m_6807_(state, level, pos, oldState, isMoving);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a change to a different block clears the parts, and only on the server.
        if (!state.m_60713_(newState.m_60734_()) && !level.f_46443_)
            removeParts(level, pos);
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }
}
