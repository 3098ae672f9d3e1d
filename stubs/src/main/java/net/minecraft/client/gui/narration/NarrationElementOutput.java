// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.narration.NarrationElementOutput (not shipped; see README).
package net.minecraft.client.gui.narration;

/** Narration is not spoken here; the widgets' narration hooks get this empty output. */
public interface NarrationElementOutput {
}
