// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyMapping (not shipped; see README).
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class KeyMapping implements Comparable<KeyMapping> {
    private final String name;
    private String boundKey;

    public KeyMapping(String name, String boundKey) {
        this.name = name;
        this.boundKey = boundKey;
    }

    public String m_90860_() { return name; }

    public void bind(String key) { boundKey = key; }

    /**
     * Gives the bound key string as a literal, where Minecraft gives its key's display name.
     */
    public Component m_90863_() { return Component.m_237113_(boundKey); }

    @Override
    public int compareTo(KeyMapping o) { return name.compareTo(o.name); }
}
