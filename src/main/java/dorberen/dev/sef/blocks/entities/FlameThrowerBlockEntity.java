/*
 * While its block is a FlameThrower, this entity reacts to changes in POWER on every tick: a rise
 * starts the flame thrower's start-then-loop sound at this position through SoundLoopManager, and
 * a fall stops that loop. While powered, it spawns one flame particle per tick at an offset
 * adjusted for FACING, with velocity straight up. wasPowered carries the previous tick's power
 * between calls, so the sound calls fire only on a change. The angle value is saved and sent to
 * clients through the update tag.
 */
package dorberen.dev.sef.blocks.entities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import dorberen.dev.sef.blocks.FlameThrower;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.registry.RegisterParticles;
import dorberen.dev.sef.registry.RegisterSounds;
import dorberen.dev.sef.sfx.SoundLoopManager;
import dorberen.dev.sef.utils.GenericUtils;
import dorberen.dev.sef.utils.ParticleUtils;

public class FlameThrowerBlockEntity extends BlockEntity {

    private float angle;
    /**
     * Starts false, so a block that is already powered when the entity is created or loaded starts
     * its sound on the first tick.
     */
    private boolean wasPowered = false;

    public FlameThrowerBlockEntity(BlockPos pos, BlockState blockState) {
        super(RegisterBlocks.FLAME_MACHINE_BE.get(), pos, blockState);
        angle = 0;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FlameThrowerBlockEntity be) {
        boolean powered = state.m_61143_(FlameThrower.POWER);
        if (state.m_60734_() instanceof FlameThrower) {
            // 0.13 up and 0.18 along z, passed with FACING through correctedOffset before it is
            // used for the particle.
            Vec3 offset = new Vec3(0, 0.13f, 0.18f);
            offset = GenericUtils.correctedOffset(state.m_61143_(FlameThrower.FACING), offset);
            // Sound
            if (powered && !be.wasPowered) {
                SoundLoopManager.play(pos, RegisterSounds.BLOCK_FLAME_THROWER_START.get(), RegisterSounds.BLOCK_FLAME_THROWER_LOOP.get(), 0.5f, 1f);
            }
            if (!powered && be.wasPowered) {
                SoundLoopManager.stopLoop(pos);
            }
            // Updated before the early return below, so an unpowered tick still records the off
            // state for the next rise.
            be.wasPowered = powered;

            // Particle
            if (!powered) {return;}
            ParticleUtils.spawnParticle(level, RegisterParticles.FLAMES.get(), pos, offset, new Vec3(0, 1, 0));
        }
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt);
        nbt.m_128350_("angle", angle);
    }

    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);
        angle = nbt.m_128457_("angle");
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag nbt = new CompoundTag();
        this.m_183515_(nbt);
        return nbt;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

}
