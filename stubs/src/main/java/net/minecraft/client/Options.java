// Stand-in for Minecraft 1.20.1's net.minecraft.client.Options (not shipped; see README).
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", "Left Shift");
    public final KeyMapping f_92095_ = new KeyMapping("key.use", "Right Button");
    private int renderDistance = 12;

    public int m_193772_() { return renderDistance; }
}
