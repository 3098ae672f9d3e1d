// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.LevelRenderer (not shipped; see README).
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public class LevelRenderer {
    /**
     * getLightColor(level, pos). The stand-in world has no light engine: the sky is always open
     * (sky light 15) and block light is what the block at pos emits.
     */
    public static int m_109541_(BlockAndTintGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        int block = Math.max(0, Math.min(15, state.m_60734_().getLightEmission(state, level, pos)));
        return LightTexture.m_109885_(block, 15);
    }
}
