// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.RenderShape (not shipped; see README).
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
