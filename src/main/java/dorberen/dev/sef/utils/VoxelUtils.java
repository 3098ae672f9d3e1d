/*
 * Builds a voxel shape from one box given in 0..16 block coordinates and stores quarter-turn
 * rotations of it for the four horizontal facings. The Vec6 constructor fills SHAPES once, and
 * getBaked looks up a block state's facing, falling back to MAIN_SHAPE. With the no-argument
 * constructor SHAPES stays empty, so every lookup returns the default full block.
 */
package dorberen.dev.sef.utils;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class VoxelUtils {
    private VoxelShape MAIN_SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16); // Default full block shape
    private Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Direction.class);

    // Builds the shape facing north and its rotations for the other horizontal directions
    public VoxelUtils(Vec6 voxel) {
        // This replaces MAIN_SHAPE, so getBaked's fallback becomes this box instead of the full
        // block.
        this.MAIN_SHAPE = box(voxel);
        SHAPES.put(Direction.NORTH, MAIN_SHAPE);
        SHAPES.put(Direction.EAST, rotateShape(MAIN_SHAPE, Direction.EAST));
        SHAPES.put(Direction.SOUTH, rotateShape(MAIN_SHAPE, Direction.SOUTH));
        SHAPES.put(Direction.WEST, rotateShape(MAIN_SHAPE, Direction.WEST));
    }

    public VoxelUtils() {}

    private VoxelShape box(Vec6 voxel) {
        // Ensure min/max order for block coordinates
        double minX = Math.min(voxel.x(), voxel.x2());
        double minY = Math.min(voxel.y(), voxel.y2());
        double minZ = Math.min(voxel.z(), voxel.z2());
        double maxX = Math.max(voxel.x(), voxel.x2());
        double maxY = Math.max(voxel.y(), voxel.y2());
        double maxZ = Math.max(voxel.z(), voxel.z2());

        // For example, corners (12, 0, 4) and (4, 8, 12) give the box from (4, 0, 4) to (12, 8,
        // 12).
        return Block.m_49796_(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public Map<Direction, VoxelShape> getShapes() {
        return SHAPES;
    }

    public VoxelShape getBaked(BlockState state, DirectionProperty FACING) {
        // A facing with no entry, such as UP or DOWN, or any facing after the no-argument
        // constructor, returns MAIN_SHAPE.
        return getShapes().getOrDefault(state.m_61143_(FACING), MAIN_SHAPE);
    }

    /**
     * Turns a shape about the vertical axis one quarter turn per pass. Each pass maps every box of
     * buffer[0] from (x, z) to (1 - z, x) and unites the results in buffer[1]. For example, the
     * box x 0..0.25, z 0..0.5 becomes x 0.5..1, z 0..0.25 after one pass.
     */
    private VoxelShape rotateShape(VoxelShape shape, Direction to) {
        // The array lets the lambda replace the accumulated shape. A plain local could not be
        // reassigned inside it, since lambdas capture only effectively final variables.
        VoxelShape[] buffer = { shape, Shapes.m_83040_() };
        int times = switch (to) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            // NORTH and any other direction give zero passes and return the shape unchanged.
            default -> 0;
        };

        for (int i = 0; i < times; i++) {
            buffer[0].m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> {
                buffer[1] = Shapes.m_83110_(buffer[1],
                        Shapes.m_83048_(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX));
            });
            buffer[0] = buffer[1];
            // The accumulator is reset to an empty shape, so the next pass builds only from the
            // newly rotated boxes.
            buffer[1] = Shapes.m_83040_();
        }

        return buffer[0];
    }
}
