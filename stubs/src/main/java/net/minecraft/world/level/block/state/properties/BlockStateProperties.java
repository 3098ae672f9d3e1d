// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.BlockStateProperties (not shipped; see README).
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.Direction;

/**
 * The facing values run north, south, west, east here; Minecraft's come from the horizontal plane,
 * ordered north, east, south, west.
 */
public class BlockStateProperties {
    /** HORIZONTAL_FACING: "facing", NORTH/SOUTH/WEST/EAST */
    public static final DirectionProperty f_61374_ = DirectionProperty.m_61543_("facing",
            List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
    /** AXIS */
    public static final EnumProperty<Direction.Axis> f_61365_ = new EnumProperty<>("axis", Direction.Axis.class,
            Arrays.asList(Direction.Axis.values()));
}
