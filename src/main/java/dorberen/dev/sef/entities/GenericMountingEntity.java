package dorberen.dev.sef.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import dorberen.dev.sef.registry.RegisterEntities;

/**
 * The invisible entity a player rides on a seat block. It stands at the centre of the seat, the
 * given height above its floor, and goes away once nobody rides it or the seat block is gone.
 */
public class GenericMountingEntity extends Entity {

    private BlockPos seatPos;

    public GenericMountingEntity(EntityType<? extends GenericMountingEntity> type, Level level) {
        super(type, level);
    }

    public GenericMountingEntity(Level level, BlockPos pos, float height) {
        this(RegisterEntities.SEAT.get(), level);
        this.seatPos = pos;
        this.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + height, pos.m_123343_() + 0.5);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_)
            return;
        if (seatPos == null)
            seatPos = this.m_20183_();
        if (!this.m_20160_() || this.m_9236_().m_46859_(seatPos))
            this.m_146870_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
