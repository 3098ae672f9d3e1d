// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.Packet (not shipped; see README).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/** A packet handled by a listener of type T. */
public interface Packet<T extends PacketListener> {
}
