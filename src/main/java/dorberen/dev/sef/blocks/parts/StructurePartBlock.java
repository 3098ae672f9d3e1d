/*
 * Marks one cell of a multiblock structure. The block draws nothing, and when it is replaced by a
 * different block it also breaks the structure's controller. Each part records where the
 * controller lies in its own state, as two offsets plus the structure size. On removal these
 * become a signed displacement, and the target is broken only if its block is an
 * IMultiBlockController.
 */
package dorberen.dev.sef.blocks.parts;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * <p><b>StructurePartBlock</b> is a block that represents a part of a multiblock structure.</p>
 */
@SuppressWarnings("deprecation")
public class StructurePartBlock extends Block {
    /**
     * Stored offsets are unsigned, from 0 to 8. getOffsetFromState shifts them by half the size to
     * get a signed distance from the controller.
     */
    public static final IntegerProperty OFFSET_X = IntegerProperty.m_61631_("offset_x", 0, 8);
    public static final IntegerProperty OFFSET_Z = IntegerProperty.m_61631_("offset_z", 0, 8);
    /** This property is used to define the size of the whole multi-blocks structure. */
    public static final IntegerProperty SIZE = IntegerProperty.m_61631_("size", 3, 9);

    public StructurePartBlock() {
        super(
            BlockBehaviour.Properties.m_284310_()
                .m_60955_()
                .m_60913_(-1.0F, 3600000.0F)
                .m_222994_()
                .m_246721_()
        );
        // The default state is offset 4 on both axes with size 3.
        m_49959_(this.f_49792_.m_61090_().m_61124_(OFFSET_X, 4).m_61124_(OFFSET_Z, 4).m_61124_(SIZE, 3));
    }


    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1.0f;
    }

    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(OFFSET_X, OFFSET_Z, SIZE);
    }

    @Override
    public RenderShape m_7514_(BlockState state)
    {
        return RenderShape.INVISIBLE;
    }

    /**
     * Integer division rounds the half size down: value 4 with size 3 gives 4 - 1 = 3, and value 0
     * with size 3 gives -1.
     */
    private int getOffsetFromState(int stateValue, int size) {
        return stateValue - size / 2;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a change to a different block triggers the teardown. A new state of this same block
        // skips both the controller lookup and the super call.
        if (!state.m_60713_(newState.m_60734_())) {
            final var size = state.m_61143_(SIZE);
            final var offsetX = this.getOffsetFromState(state.m_61143_(OFFSET_X), size);
            final var offsetZ = this.getOffsetFromState(state.m_61143_(OFFSET_Z), size);
            // Subtracting the offsets walks back from the part to the controller. For example, an
            // X offset of 3 puts the controller three blocks toward negative X.
            final var controllerPos = pos.m_7918_(-offsetX, 0, -offsetZ);
            final var controllerState = level.m_8055_(controllerPos);

            // Removing a part also breaks the controller of the structure
            if(controllerState.m_60734_() instanceof IMultiBlockController) {
                level.m_46961_(controllerPos, true);
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }
}
