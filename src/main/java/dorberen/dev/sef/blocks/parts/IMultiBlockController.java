package dorberen.dev.sef.blocks.parts;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import dorberen.dev.sef.registry.RegisterBlocks;

/**
 * The block at the centre of a size x 1 x size structure. It fills the cells around it with
 * StructurePartBlock parts that store their offset to it, so breaking any part breaks it too.
 */
public interface IMultiBlockController {

    /** Cells on each side, always odd so the controller sits in the middle. */
    int getSize();

    /** True when every cell of the structure around the centre is free. */
    default boolean canFit(Level level, BlockPos center) {
        int half = getSize() / 2;
        for (int dx = -half; dx <= half; dx++)
            for (int dz = -half; dz <= half; dz++)
                if ((dx != 0 || dz != 0) && !level.m_8055_(center.m_7918_(dx, 0, dz)).m_60795_())
                    return false;
        return true;
    }

    /** Places a collision part in every cell around the centre, carrying its offset. */
    default void placeParts(Level level, BlockPos center) {
        int size = getSize();
        int half = size / 2;
        BlockState part = RegisterBlocks.COLLISION_PART.get().m_49966_().m_61124_(StructurePartBlock.SIZE, size);
        for (int dx = -half; dx <= half; dx++)
            for (int dz = -half; dz <= half; dz++)
                if (dx != 0 || dz != 0)
                    level.m_7731_(center.m_7918_(dx, 0, dz), part
                            .m_61124_(StructurePartBlock.OFFSET_X, dx + half)
                            .m_61124_(StructurePartBlock.OFFSET_Z, dz + half), 3);
    }

    /** Removes the parts that still stand around the centre. */
    default void removeParts(Level level, BlockPos center) {
        int half = getSize() / 2;
        for (int dx = -half; dx <= half; dx++)
            for (int dz = -half; dz <= half; dz++) {
                BlockPos p = center.m_7918_(dx, 0, dz);
                if ((dx != 0 || dz != 0) && level.m_8055_(p).m_60713_(RegisterBlocks.COLLISION_PART.get()))
                    level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
            }
    }
}
