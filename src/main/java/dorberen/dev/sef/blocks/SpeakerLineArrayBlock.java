/*
 * A speaker block with a block entity, parameterised by the SpeakerType it places. m_5573_ sets
 * FACING opposite to the placer's horizontal direction and TYPE to defaultType, while ANGLE stays
 * at its default 0 everywhere in this class. ANGLE 3 hides the model and, when level.m_5776_() is
 * true, also withholds the ticker. In every other case SpeakerBlockEntity.tick runs through the
 * SPEAKER_BE type. m_6810_ may call AudioTickHandler.stopTracksAt before the parent's handling.
 */
package dorberen.dev.sef.blocks;

import javax.annotation.Nullable;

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
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import dorberen.dev.sef.audio.AudioTickHandler;
import dorberen.dev.sef.blocks.entities.SpeakerBlockEntity;
import dorberen.dev.sef.blocks.types.SpeakerType;
import dorberen.dev.sef.registry.RegisterBlocks;

public class SpeakerLineArrayBlock extends BaseEntityBlock {

    /**
     * Range 0 to 3; only the value 3 changes behaviour here, in m_7514_ and m_142354_.
     */
    public static final IntegerProperty ANGLE = IntegerProperty.m_61631_("angle", 0, 3);
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Values come from SpeakerType, and each instance writes its own defaultType into this
     * property.
     */
    public static final EnumProperty<SpeakerType> TYPE = EnumProperty.m_61587_("type", SpeakerType.class);

    private final SpeakerType defaultType;
    /**
     * A full 0..16 cube that m_5940_ returns for every state, so a line array hidden by ANGLE 3
     * keeps the same shape.
     */
    private static final VoxelShape HITBOX = Block.m_49796_(0, 0, 0, 16, 16, 16);

    public SpeakerLineArrayBlock(SpeakerType defaultType) {
        super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(0.5f, 10.0f).m_246721_().m_60955_());
        this.defaultType = defaultType;
        // Because the default state already carries defaultType, m_49966_ in m_5573_ holds it
        // before m_5573_ sets it explicitly.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(ANGLE, 0)
                .m_61124_(TYPE, defaultType));
    }

    // Costruttore di default (fallback su FULL se non viene specificato)
    public SpeakerLineArrayBlock() {
        this(SpeakerType.FULL);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The game runs this on the server only, so the branch below never stops a track; the
        // client stops them when the block entity is removed (SpeakerBlockEntity.m_7651_), which
        // changes between this block's own states (ANGLE, FACING, TYPE) do not do.
        if (!state.m_60713_(newState.m_60734_()) && level.f_46443_) {
            AudioTickHandler.stopTracksAt(pos);
        }
        // The parent handling runs after the optional stop, whatever the condition decided.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(TYPE, this.defaultType); // Applica il tipo quando viene piazzato
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, ANGLE, TYPE); // Aggiungiamo TYPE alle Blockstates!
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return state.m_61143_(ANGLE) == 3 ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // Null only when both hold: m_5776_() is true and ANGLE is 3. With ANGLE 3 and m_5776_()
        // false the ticker is still returned, and ANGLE 0 to 2 get it whatever m_5776_() returns.
        return level.m_5776_() && state.m_61143_(ANGLE) == 3 ? null :
                m_152132_(blockEntityType, RegisterBlocks.SPEAKER_BE.get(),
                        (tickLevel, tickPos, tickState, tickEntity) -> SpeakerBlockEntity.tick(tickLevel, tickPos, tickState, tickEntity));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        // Every state gets a SpeakerBlockEntity, including ANGLE 3 states that never tick where
        // m_5776_() is true.
        return new SpeakerBlockEntity(blockPos, blockState);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return HITBOX;
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        // A constant 1.0F for every state and position.
        return 1.0F;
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
        // No light for any state; TYPE and ANGLE do not change it.
        return 0;
    }
}
