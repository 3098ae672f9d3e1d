// Stand-in for Minecraft 1.20.1's net.minecraft.core.Registry (not shipped; see README).
package net.minecraft.core;

/** Only a type argument of registry keys here. */
public interface Registry<T> {
}
