// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level (not shipped; see README).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** One dimension's blocks, block entities and entities, with Minecraft's update order. */
public abstract class Level implements BlockAndTintGetter, AutoCloseable {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(
            ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 320;

    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Set<BlockPos> unsaved = new HashSet<>();
    private final RandomSource random = RandomSource.m_216327_();
    private long gameTime;

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Any position not stored gives default air here, even outside the height range, where
        // Minecraft gives void air.
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** flags: 1 neighbour update, 2 send to clients */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46749_(pos))
            return false;
        BlockState old = m_8055_(pos);
        if (old == state)
            return false;
        if (state.m_60795_())
            blocks.remove(pos);
        else
            blocks.put(pos, state);
        // as LevelChunk.setBlockState: onRemove runs on the server; the client only drops a block entity that goes
        if (!f_46443_)
            old.m_60753_(this, pos, state, false);
        else if ((!old.m_60713_(state.m_60734_()) || !state.m_155947_()) && old.m_155947_())
            m_46747_(pos);
        if (m_8055_(pos) != state)
            return true;
        if (state.m_155947_()) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null || be.m_58901_() || !be.m_58903_().m_155262_(state)) {
                BlockEntity created = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                if (created != null)
                    m_151523_(created);
            } else {
                be.m_155250_(state);
                updateTicker(be);
            }
        }
        if (!f_46443_)
            state.m_60696_(this, pos, old, false);
        if ((flags & 2) != 0 && !f_46443_)
            m_7260_(pos, old, state, flags);
        // Neighbour shape updates, which Minecraft runs unless flag 16 is set, are never done in
        // this stub.
        if ((flags & 1) != 0 && !f_46443_)
            m_46672_(pos, old.m_60734_());
        return true;
    }

    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        BlockState state = m_8055_(pos);
        // dropBlock is ignored here, so there are no drops, no break effects and no fluid left
        // behind, unlike Minecraft.
        return !state.m_60795_() && m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** updateNeighborsAt */
    public void m_46672_(BlockPos pos, Block from) {
        // Runs at once and recursively, in Direction.values() order, whereas Minecraft queues
        // these updates and visits west, east, down, up, north, south.
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            m_8055_(n).m_60690_(this, n, from, pos, false);
        }
    }

    /** setBlockEntity */
    public void m_151523_(BlockEntity be) {
        BlockPos pos = be.m_58899_();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be)
            old.m_7651_();
        be.m_142339_(this);
        be.m_6339_();
        be.onLoad();
        updateTicker(be);
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        tickers.remove(pos);
        if (be != null)
            be.m_7651_();
    }

    @SuppressWarnings("unchecked")
    private void updateTicker(BlockEntity be) {
        BlockState state = be.m_58900_();
        BlockEntityTicker<?> ticker = ((EntityBlock) state.m_60734_()).m_142354_(this, state, be.m_58903_());
        if (ticker == null)
            tickers.remove(be.m_58899_());
        else
            tickers.put(be.m_58899_(), (BlockEntityTicker<BlockEntity>) ticker);
    }

    public abstract void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags);

    public boolean m_276867_(BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            // Reads only each neighbour's own signal, whereas Minecraft also counts the direct
            // signal a redstone conductor receives, so here a solid block powered by redstone next
            // to pos gives nothing.
            if (m_8055_(n).m_60746_(this, n, d) > 0)
                return true;
        }
        return false;
    }

    public long m_46467_() { return gameTime; }

    public ResourceKey<Level> m_46472_() { return f_46428_; }

    public boolean m_46749_(BlockPos pos) { return pos.m_123342_() >= MIN_Y && pos.m_123342_() < MAX_Y; }

    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    /** mayInteract: the integrated server has no spawn protection, and the world border is out of reach here. */
    public boolean m_7966_(Player player, BlockPos pos) { return true; }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        // Tests each entity's position point, not its bounding box as Minecraft does.
        for (Entity e : entities)
            if (type.isInstance(e) && !e.m_213877_() && area.m_82393_(e.m_20185_(), e.m_20186_(), e.m_20189_()))
                found.add(type.cast(e));
        return found;
    }

    public boolean m_7967_(Entity entity) {
        if (!entities.contains(entity))
            entities.add(entity);
        return true;
    }

    public abstract void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { }

    public RandomSource m_213780_() { return random; }

    /** What setChanged marked for saving since the last save. */
    public Set<BlockPos> unsaved() { return unsaved; }

    public void markChanged(BlockPos pos) { unsaved.add(pos); }

    public Collection<BlockEntity> blockEntities() { return new ArrayList<>(blockEntities.values()); }

    public List<Entity> entities() { return entities; }

    /** One game tick: the game time, block entity tickers, then entities. */
    public void tick() {
        gameTime++;
        // Block entities tick before entities here, whereas Minecraft's server ticks entities
        // first and also runs scheduled and random block ticks, which this stub does not.
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(e.getKey());
            if (be == null || be.m_58901_() || tickers.get(e.getKey()) != e.getValue())
                continue;
            BlockState state = m_8055_(e.getKey());
            if (be.m_58903_().m_155262_(state))
                e.getValue().m_155252_(this, e.getKey(), state, be);
        }
        for (Entity entity : new ArrayList<>(entities))
            if (!entity.m_213877_())
                entity.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }

    @Override
    public void close() {
        for (BlockEntity be : blockEntities.values())
            be.m_7651_();
        blockEntities.clear();
        tickers.clear();
        entities.clear();
    }
}
