// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.Shapes (not shipped; see README).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = create(List.of());
    private static final VoxelShape BLOCK = create(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    public static VoxelShape m_83040_() { return EMPTY; }

    public static VoxelShape m_83144_() { return BLOCK; }

    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2)
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        return create(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    /**
     * This stub only appends the two box lists, so overlapping or repeated boxes stay as they are,
     * while Minecraft's or builds one merged shape.
     */
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        List<AABB> all = new ArrayList<>(a.m_83299_());
        all.addAll(b.m_83299_());
        return create(all);
    }

    private static VoxelShape create(List<AABB> boxes) { return new VoxelShape(boxes) { }; }

    @FunctionalInterface
    public interface DoubleLineConsumer {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
