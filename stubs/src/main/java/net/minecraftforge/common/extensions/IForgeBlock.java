// Stand-in for Forge 47's net.minecraftforge.common.extensions.IForgeBlock (not shipped; see README).
package net.minecraftforge.common.extensions;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface IForgeBlock {
    /**
     * Always 0 here; Forge returns the state's own light emission.
     */
    default int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) { return 0; }

    default boolean canConnectRedstone(BlockState state, BlockGetter level, BlockPos pos, @Nullable Direction direction) {
        return state.m_60803_() && direction != null;
    }
}
