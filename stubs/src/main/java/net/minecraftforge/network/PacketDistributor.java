// Stand-in for Forge 47's net.minecraftforge.network.PacketDistributor (not shipped; see README).
package net.minecraftforge.network;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import standin.Game;

/** Chooses the players a server-to-client message reaches. */
public class PacketDistributor<T> {
    /** Players in the target's dimension closer than its radius. */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(point -> Game.serverPlayers().stream()
            .filter(p -> Objects.equals(p.m_9236_().m_46472_(), point.dim))
            .filter(p -> {
                double dx = point.x - p.m_20185_(), dy = point.y - p.m_20186_(), dz = point.z - p.m_20189_();
                return dx * dx + dy * dy + dz * dz < point.r2 * point.r2;
            }).toList());
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    /** Every player (the input is ignored: use with(() -> null)). */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> Game.serverPlayers());

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) { this.players = players; }

    /** The input is asked for when the message is sent. */
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> players.apply(input.get())); }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

        /** The players reached, computed now. */
        public List<ServerPlayer> players() { return players.get(); }
    }

    public static final class TargetPoint {
        private final double x, y, z, r2;
        private final ResourceKey<Level> dim;

        /** r2 is the radius in blocks, despite its name. */
        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }
    }
}
