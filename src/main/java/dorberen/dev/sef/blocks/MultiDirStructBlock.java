/*
 * Defines a pillar-style structural block whose f_55923_ axis comes from the placement context
 * rather than a facing. Every state has one fixed box, and m_7753_ returns 0.
 */
package dorberen.dev.sef.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MultiDirStructBlock extends RotatedPillarBlock {

    /**
     * The box starts 0.05 above the bottom and otherwise fills the block. The same shape is used
     * for every axis.
     */
    private static final VoxelShape HITBOX = Block.m_49796_(0.0, 0.05, 0.0, 16.0, 16.0, 16.0);

    public MultiDirStructBlock() {
        super(Properties.m_284310_()
            .m_60913_(1.0f, 10.0f)
            .m_60918_(SoundType.f_56743_)
            .m_284268_(DyeColor.GRAY)
        );

        // The default axis is Y. Only placement through m_5573_ picks another axis.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_55923_, Direction.Axis.Y));
    }

    @Override
    public int m_7753_(BlockState pState, BlockGetter worldIn, BlockPos pPos) { return 0; }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // The axis is taken from the context's m_43719_ direction through m_122434_, so opposite
        // directions give the same state.
        return this.m_49966_().m_61124_(f_55923_, pContext.m_43719_().m_122434_());
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return HITBOX;
    }

}
