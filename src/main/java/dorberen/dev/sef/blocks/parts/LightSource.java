/*
 * An invisible block that only gives off light: it draws nothing, has no collision shape, and
 * reports an emission of 15 whatever its state. It holds no block entity and no properties of its
 * own, so every copy behaves the same.
 */
package dorberen.dev.sef.blocks.parts;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The invisible block a powered blinder places where its beam lands. It only gives light: no
 * shape, no collision, no drops.
 */
public class LightSource extends Block {

    public LightSource() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60910_()
                .m_60955_()
                .m_60913_(-1.0F, 3600000.0F)
                .m_222994_()
                .m_246721_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // An empty collision shape lets entities and players walk through the cell.
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        // 15 is the highest block light level, so the light is at full strength in this cell.
        return 15;
    }
}
