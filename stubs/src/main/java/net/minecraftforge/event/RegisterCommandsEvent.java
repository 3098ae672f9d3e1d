// Stand-in for Forge 47's net.minecraftforge.event.RegisterCommandsEvent (not shipped; see README).
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCommandsEvent extends Event {
}
