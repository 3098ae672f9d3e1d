/*
 * A plain, stateless block whose shape is a near-full cube and whose m_7753_ returns 0 for every
 * state.
 */
package dorberen.dev.sef.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StructBlock extends Block {

    /**
     * Starts 0.05 above the bottom rather than at 0 and runs to 16 on every other side; the same
     * box is returned for every state and position.
     */
    private static final VoxelShape HITBOX = Block.m_49796_(0, 0.05, 0, 16, 16, 16);

    public StructBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(1f, 10f).m_60918_(SoundType.f_56743_).m_284268_(DyeColor.GRAY).m_60955_());
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return HITBOX;
    }

}
