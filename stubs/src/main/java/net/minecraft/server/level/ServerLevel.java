// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel (not shipped; see README).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The integrated server's level; block changes reach the one client right away. */
public class ServerLevel extends Level {
    @Nullable
    private ClientLevel client;

    public ServerLevel() { super(false); }

    /** The client that watches this level (the integrated client), or null. */
    public void watch(@Nullable ClientLevel client) { this.client = client; }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities())
            if (e instanceof ServerPlayer p && !p.m_213877_())
                players.add(p);
        return players;
    }

    /** Sends the state at pos and its block entity's update packet to the client. */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // Writes the state and block entity data straight into the watched client level at once,
        // unlike the game, which queues the change for players watching the chunk and sends
        // packets; onDataPacket gets a null connection.
        if (client == null)
            return;
        BlockState current = m_8055_(pos);
        if (client.m_8055_(pos) != current)
            client.m_7731_(pos, current, 3);
        BlockEntity be = m_7702_(pos);
        BlockEntity clientBe = client.m_7702_(pos);
        if (be == null || clientBe == null)
            return;
        Packet<?> packet = be.m_58483_();
        if (packet instanceof ClientboundBlockEntityDataPacket data && data.m_131706_().equals(pos))
            clientBe.onDataPacket(null, data);
    }

    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = 16.0 * Math.max(1.0F, volume);
        for (ServerPlayer p : m_6907_())
            if (p != except && client != null && p.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) < range * range)
                Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, m_213780_(), pos));
    }
}
