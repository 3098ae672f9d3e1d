// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockBehaviour (not shipped; see README).
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) { this.f_60439_ = properties; }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.m_155947_() && (!state.m_60713_(newState.m_60734_()) || !newState.m_155947_()))
            level.m_46747_(pos);
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean movedByPiston) { }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction dir) { return 0; }

    public boolean m_7899_(BlockState state) { return false; }

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return state.m_60838_(level, pos) ? 0.2F : 1.0F; }

    /**
     * This stub returns a fixed 15 for a solid-rendering state, while Minecraft asks the level for
     * its maximum light level, which is 15 by default.
     */
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        if (state.m_60804_(level, pos))
            return 15;
        return state.m_60734_().m_7420_(state, level, pos) ? 0 : 1;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.m_83144_(); }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return f_60439_.hasCollision ? state.m_60808_(level, pos) : Shapes.m_83040_();
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.f_56742_;
        boolean canOcclude = true;
        boolean hasCollision = true;
        boolean spawnParticlesOnBreak = true;
        boolean dropsItems = true;
        boolean air;
        /**
         * This stub leaves the color null until it is set, while Minecraft defaults the map color
         * to MapColor.NONE and stores it as a function of the state, not as a DyeColor.
         */
        DyeColor mapColor;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            this.soundType = sound;
            return this;
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties m_246721_() {
            this.spawnParticlesOnBreak = false;
            return this;
        }

        /**
         * This stub only clears a flag, while Minecraft's noLootTable points the block at the
         * empty loot table.
         */
        public Properties m_222994_() {
            this.dropsItems = false;
            return this;
        }

        public Properties m_284268_(DyeColor color) {
            this.mapColor = color;
            return this;
        }

        public Properties air() {
            this.air = true;
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        protected abstract BlockState m_7160_();

        public Block m_60734_() { return f_61112_; }

        public boolean m_60713_(Block block) { return f_61112_ == block; }

        public boolean m_60795_() { return f_61112_.f_60439_.air; }

        public boolean m_155947_() { return f_61112_ instanceof EntityBlock; }

        public boolean m_60815_() { return f_61112_.f_60439_.canOcclude; }

        /** isSolidRender: occluding and its shape is the full cube */
        public boolean m_60804_(BlockGetter level, BlockPos pos) { return m_60815_() && Block.m_49916_(m_60808_(level, pos)); }

        /** isCollisionShapeFullBlock */
        public boolean m_60838_(BlockGetter level, BlockPos pos) { return Block.m_49916_(m_60812_(level, pos)); }

        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
            return f_61112_.m_5940_(m_7160_(), level, pos, CollisionContext.m_82749_());
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return f_61112_.m_5939_(m_7160_(), level, pos, CollisionContext.m_82749_());
        }

        public RenderShape m_60799_() { return f_61112_.m_7514_(m_7160_()); }

        public boolean m_60803_() { return f_61112_.m_7899_(m_7160_()); }

        public int m_60746_(BlockGetter level, BlockPos pos, Direction dir) { return f_61112_.m_6378_(m_7160_(), level, pos, dir); }

        public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean moved) {
            f_61112_.m_6810_(m_7160_(), level, pos, newState, moved);
        }

        public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean moved) {
            f_61112_.m_6807_(m_7160_(), level, pos, oldState, moved);
        }

        public void m_60690_(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
            f_61112_.m_6861_(m_7160_(), level, pos, from, fromPos, moved);
        }

        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return f_61112_.m_6227_(m_7160_(), level, hit.m_82425_(), player, hand, hit);
        }
    }
}
