// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity (not shipped; see README).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;

    private final EntityType<?> type;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean removed;
    private boolean shiftKeyDown;
    @Nullable
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return BlockPos.m_274446_(m_20182_()); }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    /**
     * Only stores the coordinates, unlike the game's setPos, which also moves the bounding box.
     */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public float m_146909_() { return xRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    /** getDirection: the horizontal direction the entity looks at */
    public Direction m_6350_() { return Direction.m_122364_(yRot); }

    public void m_20260_(boolean down) { shiftKeyDown = down; }

    public boolean m_6144_() { return shiftKeyDown; }

    /**
     * Follows the shift key, unlike the game, where crouching depends on the entity's pose.
     */
    public boolean m_6047_() { return shiftKeyDown; }

    public boolean m_20159_() { return vehicle != null; }

    @Nullable
    public Entity m_20202_() { return vehicle; }

    public List<Entity> m_20197_() { return List.copyOf(passengers); }

    public boolean m_20160_() { return !passengers.isEmpty(); }

    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }

    public boolean m_7998_(Entity vehicle, boolean force) {
        // There is no check that this entity is already in the vehicle's own chain of vehicles,
        // which the game refuses as a loop.
        if (vehicle == this.vehicle || vehicle == this || vehicle.m_213877_())
            return false;
        if (!force && !vehicle.m_7310_(this))
            return false;
        if (m_20159_())
            m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        m_6034_(vehicle.x, vehicle.y, vehicle.z);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void m_20153_() {
        for (Entity p : List.copyOf(passengers))
            p.m_8127_();
    }

    public void m_8119_() {
        // Puts the rider exactly on the vehicle's position with no seat offset, unlike the game's
        // positionRider.
        if (vehicle != null)
            m_6034_(vehicle.x, vehicle.y, vehicle.z);
    }

    public void m_146870_() {
        removed = true;
        m_20153_();
        m_8127_();
    }

    public boolean m_213877_() { return removed; }

    public boolean m_6084_() { return !removed; }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** getAddEntityPacket */
    public abstract Packet<ClientGamePacketListener> m_5654_();
}
