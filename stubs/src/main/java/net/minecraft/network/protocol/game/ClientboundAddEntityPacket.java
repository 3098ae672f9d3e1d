// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundAddEntityPacket (not shipped; see README).
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Tells the client that an entity appeared: its id, uuid, type and position. */
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final UUID uuid;
    private final EntityType<?> type;
    private final double x;
    private final double y;
    private final double z;

    public ClientboundAddEntityPacket(Entity entity) {
        this.id = entity.m_19879_();
        this.uuid = entity.m_20148_();
        this.type = entity.m_6095_();
        this.x = entity.m_20185_();
        this.y = entity.m_20186_();
        this.z = entity.m_20189_();
    }
}
