// Stand-in for Forge 47's net.minecraftforge.network.NetworkDirection (not shipped; see README).
package net.minecraftforge.network;

import net.minecraftforge.fml.LogicalSide;

public enum NetworkDirection {
    PLAY_TO_SERVER(LogicalSide.SERVER), PLAY_TO_CLIENT(LogicalSide.CLIENT);

    private final LogicalSide receptionSide;

    NetworkDirection(LogicalSide receptionSide) { this.receptionSide = receptionSide; }

    /** The side that receives a packet travelling this way. */
    public LogicalSide getReceptionSide() { return receptionSide; }
}
