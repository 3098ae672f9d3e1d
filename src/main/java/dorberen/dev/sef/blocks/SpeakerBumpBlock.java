/*
 * A facing block with a block entity whose STATE shows or hides it, depending on what lies beneath
 * it. m_5573_ and m_6861_ both read the block into belowState and choose STATE 1 only when that
 * block is a SpeakerBlock or SpeakerLineArrayBlock and ConfigManager.CAN_ROTATE_SPK_BUMPS is true.
 * m_7514_ and m_5939_ then read STATE to pick the render shape and the shape. Ticking goes to
 * SpeakerBumpBlockEntity.tick, which m_142354_ wires up with the BUMPS_BE type from
 * RegisterBlocks.
 */
package dorberen.dev.sef.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

import dorberen.dev.sef.blocks.entities.SpeakerBumpBlockEntity;
import dorberen.dev.sef.config.ConfigManager;
import dorberen.dev.sef.registry.RegisterBlocks;

public class SpeakerBumpBlock extends BaseEntityBlock {

    /**
     * A shared direction property that m_5573_ sets and that nothing else in this class changes.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * STATE 0 is the normal visible bump. STATE 1 hides its model and gives it an empty shape.
     * Placement and the neighbour check below set it, by the same test.
     */
    public static final IntegerProperty STATE = IntegerProperty.m_61631_("state", 0, 1);

    public SpeakerBumpBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60955_().m_60918_(SoundType.f_56743_).m_60913_(0.5f, 10.0f).m_246721_());
        // The default state is NORTH with STATE 0, so m_49966_ in m_5573_ starts from a visible
        // bump.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(STATE, 0));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        return new SpeakerBumpBlockEntity(blockPos, blockState);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, STATE);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is the opposite of the placer's horizontal direction, so the front points back at
        // the player. STATE is set as the neighbour check below sets it.
        BlockState belowState = context.m_43725_().m_8055_(context.m_8083_().m_7495_());
        // Example: placed on a SpeakerLineArrayBlock with the config value true, it gets STATE 1;
        // the same spot with the value false, or on any other block, gives STATE 0.
        boolean isAboveAudible = belowState.m_60734_() instanceof SpeakerBlock || belowState.m_60734_() instanceof SpeakerLineArrayBlock;
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(STATE, isAboveAudible && ConfigManager.CAN_ROTATE_SPK_BUMPS.get() ? 1 : 0);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return state.m_61143_(STATE) == 0 ? RenderShape.MODEL : RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // For STATE 0 the parent's answer is kept unchanged, so STATE 1 is the only value that
        // alters the shape.
        return state.m_61143_(STATE) == 0 ? super.m_5939_(state, world, pos, context) : Shapes.m_83040_();
    }

    // Ticks only on the client side
    @javax.annotation.Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // No ticker is given when level.m_5776_() is false; otherwise m_152132_ receives the
        // BUMPS_BE type and a lambda that forwards all four arguments to
        // SpeakerBumpBlockEntity.tick.
        return !level.m_5776_() ? null :
                m_152132_(blockEntityType, RegisterBlocks.BUMPS_BE.get(),
                        (tickLevel, tickPos, tickState, tickEntity) -> SpeakerBumpBlockEntity.tick(tickLevel, tickPos, tickState, tickEntity));
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        // The STATE update runs only when level.f_46443_ is false, while the super call after it
        // runs in either case.
        if (!level.f_46443_) {
            BlockState belowState = level.m_8055_(pos.m_7495_());

            // Controllo se sotto c'è uno qualsiasi dei blocchi di altoparlante
            boolean isAboveAudible = belowState.m_60734_() instanceof SpeakerBlock ||
                                        belowState.m_60734_() instanceof SpeakerLineArrayBlock;

            // Leggo il permesso dal config
            boolean isEnabledByConfig = ConfigManager.CAN_ROTATE_SPK_BUMPS.get();

            // Se è sopra uno speaker E il config lo permette, passa allo stato 1
            int newState = isAboveAudible && isEnabledByConfig ? 1 : 0;

            // Because the block is written only on a change, repeated calls with the same
            // surroundings leave it alone. The config is read on each call, so a changed setting
            // reaches an existing bump the next time this method runs for it.
            if (state.m_61143_(STATE) != newState) {
                level.m_7731_(pos, state.m_61124_(STATE, newState), 3);
            }
        }
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }
}
