package dorberen.dev.sef.blocks;

import dorberen.dev.sef.utils.Vec6;
import dorberen.dev.sef.utils.VoxelUtils;

/**
 * Stage stairs, rising towards the back. It faces the placer, and its shape turns with it.
 */
public class CustomStairBlock extends StructDirBlock {

    public CustomStairBlock() {
        super(new VoxelUtils(new Vec6(0, 0, 8, 16, 16, 16)));
    }
}
