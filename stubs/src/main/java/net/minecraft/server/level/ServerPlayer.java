// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer (not shipped; see README).
package net.minecraft.server.level;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    @Nullable
    private Player client;

    public ServerPlayer(ServerLevel level) { super(level); }

    /** The client-side player this connection shows messages to. */
    public void connect(@Nullable Player client) { this.client = client; }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        super.m_5661_(message, actionBar);
        if (client != null)
            client.m_5661_(message, actionBar);
    }
}
