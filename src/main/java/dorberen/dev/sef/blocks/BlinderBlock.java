/*
 * Defines a full-cube block with a facing whose POWER state follows the redstone signal of its
 * neighbours. While POWER is set, the block emits light level 10. The block itself sends out no
 * redstone signal. Each placed block gets a BlinderBlockEntity built with this block's
 * maxLightDist, which is ticked through BlinderBlockEntity.tick wherever level.m_5776_() is false.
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

import dorberen.dev.sef.blocks.entities.BlinderBlockEntity;
import dorberen.dev.sef.registry.RegisterBlocks;

public class BlinderBlock extends BaseEntityBlock {
    public static final BooleanProperty POWER = BooleanProperty.m_61465_("power");
    /**
     * MODEL ranges from 0 to 3 and starts at 0, both in the default state and on placement;
     * nothing in this class changes it later.
     */
    public static final IntegerProperty MODEL = IntegerProperty.m_61631_("model", 0, 3);
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * A full 16 by 16 by 16 cube, returned by m_5940_ for every state regardless of FACING.
     */
    private static final VoxelShape HITBOX = Block.m_49796_(0, 0, 0, 16, 16, 16);

    /**
     * Passed unchanged to every block entity this block creates; the no-argument constructor uses
     * 16.
     */
    private final int maxLightDist;

    public BlinderBlock(int maxLightDistance) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60955_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(0.5f, 10.0f)
                .m_246721_());

        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWER, false)
                .m_61124_(MODEL, 0));

        this.maxLightDist = maxLightDistance;
    }

    public BlinderBlock() {
        this(16);
    }

    // --- DEFINIZIONI BASE ---

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BlinderBlockEntity(pos, state, maxLightDist);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWER, MODEL);
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        // Placement always resets POWER to false and MODEL to 0, while FACING is taken from the
        // placing context.
        return this.m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(POWER, false)
                .m_61124_(MODEL, 0);
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    // --- REDSTONE LOGIC ---

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        // The signal is checked only when level.f_46443_ is false.
        if (!level.f_46443_) {
            boolean hasSignal = level.m_276867_(pos); // hasNeighborSignal

            // The state is written only when the signal differs from POWER, so repeated neighbour
            // updates with an unchanged signal cause no block change.
            if (hasSignal != state.m_61143_(POWER)) {
                level.m_7731_(pos, state.m_61124_(POWER, hasSignal), 3);
                level.m_7260_(pos, state, state.m_61124_(POWER, hasSignal), 2);
            }
        }
    }

    // Riceve segnale da tutti i lati (anche dal pavimento)
    @Override
    public boolean canConnectRedstone(BlockState state, BlockGetter level, BlockPos pos, @Nullable Direction side) {
        return true;
    }

    // Non trasmette alcun segnale (nemmeno a se stesso)
    @Override
    public boolean m_7899_(BlockState state) {
        return false;
    }

    // Segnale emesso sempre a zero
    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction dir) {
        return 0;
    }

    // --- TICKING ---

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        if (level.m_5776_()) return null;
        // The ticker is built against RegisterBlocks.LIGHTS_BE, and every tick is forwarded to
        // BlinderBlockEntity.tick.
        return m_152132_(blockEntityType, RegisterBlocks.LIGHTS_BE.get(), (l, p, s, be) -> BlinderBlockEntity.tick(l, p, s, be));
    }

    // --- LOGICA LUCE ---

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        // Lascia passare la luce del cielo
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        // Light depends only on POWER: 10 while powered and 0 otherwise, whatever MODEL or FACING
        // hold.
        return state.m_61143_(POWER) ? 10 : 0;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return HITBOX;
    }
}
