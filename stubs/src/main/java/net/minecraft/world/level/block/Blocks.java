// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks (not shipped; see README).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Declares only three blocks, where Minecraft's class holds every vanilla block.
 */
public class Blocks {
    public static final Block f_50016_ = new AirBlock(BlockBehaviour.Properties.m_284310_().m_60910_().air());
    public static final Block f_50069_ = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F));
    public static final Block f_50330_ = new PoweredBlock(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F).m_60918_(SoundType.f_56743_));
}
