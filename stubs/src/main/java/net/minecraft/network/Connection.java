// Stand-in for Minecraft 1.20.1's net.minecraft.network.Connection (not shipped; see README).
package net.minecraft.network;

/** The client's connection to the integrated server; here only a parameter of IForgeBlockEntity.onDataPacket. */
public class Connection {
}
