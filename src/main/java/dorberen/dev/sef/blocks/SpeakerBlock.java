/*
 * Defines a speaker block whose block instance fixes the SpeakerType written into TYPE, with a
 * horizontal FACING and a STATE of 0 or 1. STATE 1 makes the block render invisible and, when
 * m_5776_ is true, removes its ticker; every other case ticks SpeakerBlockEntity.tick for the
 * registered SPEAKER_BE type. When the block is replaced by a different block and f_46443_ is
 * true, AudioTickHandler.stopTracksAt is called for its position.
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

public class SpeakerBlock extends BaseEntityBlock {

    /**
     * STATE is limited to 0 or 1. This class only writes 0, in the default state, and reads it in
     * m_142354_ and m_7514_.
     */
    public static final IntegerProperty STATE = IntegerProperty.m_61631_("state", 0, 1);
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * TYPE stores the SpeakerType enum, so every constant of that enum is a valid value.
     */
    public static final EnumProperty<SpeakerType> TYPE = EnumProperty.m_61587_("type", SpeakerType.class);

    /**
     * The box is inset 0.05 at both the bottom and the top, and is the same for every FACING and
     * TYPE.
     */
    private static final VoxelShape HITBOX = Block.m_49796_(0.0, 0.05, 0.0, 16.0, 15.95, 16.0);

    /**
     * Set once per block instance. It is used in both the default state and placement, so a placed
     * speaker's TYPE always equals the constructor argument.
     */
    private final SpeakerType defaultType;

    public SpeakerBlock(SpeakerType type) {
        super(Properties.m_284310_()
                .m_60918_(SoundType.f_56736_)
                .m_60913_(0.5f, 10.0f)
                .m_246721_()
                .m_60955_());

        defaultType = type;

        m_49959_(f_49792_.m_61090_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(STATE, 0)
            .m_61124_(TYPE, type)
        );
    }

    public SpeakerBlock() {
        // The no-argument form produces a FULL speaker.
        this(SpeakerType.FULL);
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // The game runs this on the server only, so the branch below never stops a track; the
        // client stops them when the speaker's block entity is removed (SpeakerBlockEntity.m_7651_).
        if (!pState.m_60713_(pNewState.m_60734_()) && pLevel.f_46443_)
            AudioTickHandler.stopTracksAt(pPos);

        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }

    @Override
    public int m_7753_(BlockState pState, BlockGetter worldIn, BlockPos pPos) { return 0; }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // STATE keeps its default of 0. TYPE is set again to defaultType, the same value the
        // default state already holds.
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_()).m_61124_(TYPE, defaultType);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING, STATE, TYPE);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return HITBOX;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState state) {
        return new SpeakerBlockEntity(blockPos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // For example, STATE 1 with m_5776_ true gives null, so a hidden speaker does not tick
        // there. STATE 0 on that side, or either STATE when m_5776_ is false, gets the
        // SpeakerBlockEntity.tick ticker. Unlike the fog and flame machines, ticking is not
        // limited to m_5776_ being true.
        return pLevel.m_5776_() && (pState.m_61143_(STATE) == 1)
                ?
                null
                :
                m_152132_(pBlockEntityType, RegisterBlocks.SPEAKER_BE.get(),
                        (level, pos, blockState, blockEntity) -> SpeakerBlockEntity.tick(level, pos, blockState, blockEntity));
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        // STATE 1 returns INVISIBLE, so the block model is not drawn; STATE 0 draws the normal
        // model.
        return pState.m_61143_(STATE) == 1 ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    /**
     * These overrides return fixed values that do not depend on STATE, TYPE or FACING.
     */
    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return 1.0f; }

    @Override
    public boolean m_7420_(BlockState pState, BlockGetter pLevel, BlockPos pPos) { return true; }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return 0;
    }

}
