// Stand-in for Minecraft 1.20.1's net.minecraft.core.Direction (not shipped; see README).
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

/**
 * Minecraft's Direction has many more methods than this stub; the ones here give the same results
 * as Minecraft's.
 */
public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int dx;
    private final int dy;
    private final int dz;
    private final int horizontalIndex;

    Direction(int dx, int dy, int dz, int horizontalIndex) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.horizontalIndex = horizontalIndex;
    }

    public int m_122429_() { return dx; }

    public int m_122430_() { return dy; }

    public int m_122431_() { return dz; }

    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public Axis m_122434_() { return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z; }

    /** toYRot: (2D index & 3) * 90, so UP and DOWN (index -1) give 270 */
    public float m_122435_() { return (horizontalIndex & 3) * 90; }

    public Vec3i m_122436_() { return new Vec3i(dx, dy, dz); }

    /** fromYRot: the horizontal direction a yaw (degrees) looks at */
    public static Direction m_122364_(double yRot) {
        int i = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return switch (i) { case 0 -> SOUTH; case 1 -> WEST; case 2 -> NORTH; default -> EAST; };
    }

    @Override
    public String m_7912_() { return name().toLowerCase(); }

    /**
     * Minecraft's Axis also has more methods than this stub keeps.
     */
    public enum Axis implements StringRepresentable, java.util.function.Predicate<Direction> {
        X, Y, Z;

        @Override
        public boolean test(Direction d) { return d != null && d.m_122434_() == this; }

        @Override
        public String m_7912_() { return name().toLowerCase(); }
    }
}
