package dorberen.dev.sef.blocks;

import dorberen.dev.sef.utils.Vec6;
import dorberen.dev.sef.utils.VoxelUtils;

/**
 * A cover panel standing at the back of its cell. It faces the placer, and its shape turns with it.
 */
public class PanelBlock extends StructDirBlock {

    public PanelBlock() {
        super(new VoxelUtils(new Vec6(0, 0, 14, 16, 16, 16)));
    }
}
