package dorberen.dev.sef.blocks;

import dorberen.dev.sef.utils.Vec6;
import dorberen.dev.sef.utils.VoxelUtils;

/**
 * A roof piece, a plate over the lower part of its cell. It faces the placer, and its shape turns with it.
 */
public class StructureRoof extends StructDirBlock {

    public StructureRoof() {
        super(new VoxelUtils(new Vec6(0, 0, 0, 16, 4, 16)));
    }
}
