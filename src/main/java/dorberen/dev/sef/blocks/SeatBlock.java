/*
 * Defines a seat block with a horizontal FACING. When a player uses it and f_46443_ is false, it
 * spawns one GenericMountingEntity at its position at the configured seat height and starts the
 * player riding it. Nothing is spawned if the player's m_20159_ is true or if a mounting entity is
 * already inside the block's box. Its shape is a fixed box turned to FACING.
 */
package dorberen.dev.sef.blocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import dorberen.dev.sef.entities.GenericMountingEntity;
import dorberen.dev.sef.utils.Vec6;
import dorberen.dev.sef.utils.VoxelUtils;

public class SeatBlock extends Block {

    /**
     * This value is handed to every GenericMountingEntity this block creates. It stays 0.3 unless
     * the float constructor supplies another value, and only the constructors write it.
     */
    private float seatHeight = 0.3f;
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public SeatBlock() {
        super(Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(0.5f, 10.0f)
                .m_246721_()
                .m_60955_());

        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    /**
     * Uses the same properties and default state as the no-argument constructor; only seatHeight
     * differs.
     */
    public SeatBlock(float seatHeight) {
        super(Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(0.5f, 10.0f)
                .m_246721_()
                .m_60955_());

        this.seatHeight = seatHeight;

        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        // When f_46443_ is true, the call returns SUCCESS at once without spawning. The entity is
        // created only where f_46443_ is false.
        if(pLevel.f_46443_)
            return InteractionResult.SUCCESS;

        if(pPlayer.m_20159_())
            return InteractionResult.CONSUME;

        // Only one seat entity per block
        List<GenericMountingEntity> seats = pLevel.m_45976_(GenericMountingEntity.class, new AABB(pPos));
        if(!seats.isEmpty())
            return InteractionResult.CONSUME;

        // The entity is added to the level before the player starts riding it, so the player is
        // never attached to an entity missing from the level.
        GenericMountingEntity seat = new GenericMountingEntity(pLevel, pPos, seatHeight);
        pLevel.m_7967_(seat);
        pPlayer.m_7998_(seat, false);

        // Every path where f_46443_ is false returns CONSUME, whether or not a seat was made.
        return InteractionResult.CONSUME;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // FACING is the context's m_8125_ direction turned through m_122424_.
        return m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // The bounds (1, 0, 2) to (15, 8, 14) are rebuilt on each call and turned by getBaked
        // according to the FACING in pState.
        Vec6 bounds = new Vec6(1, 0, 2, 15, 8, 14);
        return new VoxelUtils(bounds).getBaked(pState, FACING);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public int m_7753_(BlockState pState, BlockGetter worldIn, BlockPos pPos) { return 0; }

    /**
     * These overrides return fixed values that ignore the state and position.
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
