// Stand-in for Forge 47's net.minecraftforge.event.server.ServerStartingEvent (not shipped; see README).
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}
