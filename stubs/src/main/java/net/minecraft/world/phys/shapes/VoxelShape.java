// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.VoxelShape (not shipped; see README).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

/** A union of boxes in block units. */
public abstract class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public void m_83286_(Shapes.DoubleLineConsumer action) {
        for (AABB b : boxes)
            action.consume(b.f_82288_, b.f_82289_, b.f_82290_, b.f_82291_, b.f_82292_, b.f_82293_);
    }

    /** toAabbs */
    public List<AABB> m_83299_() { return boxes; }

    @Override
    public String toString() { return "VoxelShape" + boxes; }
}
