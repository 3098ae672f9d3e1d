// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.narration.NarratableEntry (not shipped; see README).
package net.minecraft.client.gui.narration;

/** Marks an element the screen would narrate (narration is not spoken here). */
public interface NarratableEntry {
}
