/*
 * A horizontally facing barrier whose shape is a tall thin grate plus a low base plate, both
 * turned to match f_54117_. createBarrierShape builds the four shapes once, when the class
 * initialises, and m_5940_ only picks one by the state's direction. m_5573_ sets the direction
 * opposite to the placer's.
 */
package dorberen.dev.sef.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StructBarrierBlock extends HorizontalDirectionalBlock {

    /**
     * Static initialisers run createBarrierShape once per direction, so no shape is built per
     * call.
     */
    private static final VoxelShape SHAPE_NORTH = createBarrierShape(Direction.NORTH);
    private static final VoxelShape SHAPE_SOUTH = createBarrierShape(Direction.SOUTH);
    private static final VoxelShape SHAPE_EAST  = createBarrierShape(Direction.EAST);
    private static final VoxelShape SHAPE_WEST  = createBarrierShape(Direction.WEST);

    public StructBarrierBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(1f, 10f).m_60918_(SoundType.f_56743_).m_284268_(DyeColor.GRAY).m_60955_());
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(f_54117_)) {
            case SOUTH -> SHAPE_SOUTH;
            case WEST  -> SHAPE_WEST;
            case EAST  -> SHAPE_EAST;
            // NORTH and any value not listed above fall here.
            default    -> SHAPE_NORTH;
        };
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    private static VoxelShape createBarrierShape(Direction direction) {
        VoxelShape mainGrate;
        VoxelShape base;
        // Each case places a grate 2 units thick and 24 high, taller than the 16 of
        // SpeakerLineArrayBlock's full-cube HITBOX, plus a 1-high base that fills the space from
        // the grate to one edge. Example for NORTH: the grate runs from z 6 to 8 and the base from
        // z 0 to 6, so the base sits on the low-z side. SOUTH mirrors this with the grate at 8 to
        // 10 and the base at 10 to 16.
        switch (direction) {
            case SOUTH:
                mainGrate = Block.m_49796_(0.0, 0.0, 8.0, 16.0, 24.0, 10.0);
                base = Block.m_49796_(0.0, 0.0, 10.0, 16.0, 1.0, 16.0);
                break;
            case WEST:
                mainGrate = Block.m_49796_(6.0, 0.0, 0.0, 8.0, 24.0, 16.0);
                base = Block.m_49796_(0.0, 0.0, 0.0, 6.0, 1.0, 16.0);
                break;
            case EAST:
                mainGrate = Block.m_49796_(8.0, 0.0, 0.0, 10.0, 24.0, 16.0);
                base = Block.m_49796_(10.0, 0.0, 0.0, 16.0, 1.0, 16.0);
                break;
            default:
                mainGrate = Block.m_49796_(0.0, 0.0, 6.0, 16.0, 24.0, 8.0);
                base = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 1.0, 6.0);
                break;
        }

        // Shapes.m_83110_ joins the two boxes into the single shape that is cached.
        return Shapes.m_83110_(mainGrate, base);
    }
}
