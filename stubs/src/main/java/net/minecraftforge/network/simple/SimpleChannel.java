// Stand-in for Forge 47's net.minecraftforge.network.simple.SimpleChannel (not shipped; see README).
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import standin.Game;

/**
 * A message channel between the client and the integrated server. Each message is encoded (discriminator byte, then the
 * registered encoder) into a FriendlyByteBuf, its bytes are handed over, and the receiving side reads the discriminator,
 * decodes with that index's decoder and runs the handler there.
 */
public class SimpleChannel {
    /** One delivered message: the way it went, the decoded copy the handler got, the player (sender or receiver), the context. */
    public record Delivery(ResourceLocation channel, NetworkDirection direction, Object message, ServerPlayer player, NetworkEvent.Context context) {}

    /** Every message delivered on any channel, in order (host harness record for tests; clear it freely). */
    public static final List<Delivery> DELIVERED = new ArrayList<>();

    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAcceptedVersions, serverAcceptedVersions;
    private final IndexedMessageCodec indexedCodec = new IndexedMessageCodec();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.version = version;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Discriminator out of range: " + index);
        return indexedCodec.addCodecIndex(index, messageType, encoder, decoder, messageConsumer);
    }

    /** Client to server, from the client's player to the integrated server. */
    public <MSG> void sendToServer(MSG message) {
        if (Game.client == null || Game.serverPlayer == null) throw new IllegalStateException("The client is not connected to a server");
        deliver(NetworkDirection.PLAY_TO_SERVER, Game.serverPlayer, message);
    }

    /** Server to the target's players; a player with no client here (no world loaded) gets nothing. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayer player : target.players())
            if (player == Game.serverPlayer && Game.client != null) deliver(NetworkDirection.PLAY_TO_CLIENT, player, message);
    }

    private <MSG> void deliver(NetworkDirection direction, ServerPlayer player, MSG message) {
        FriendlyByteBuf sent = new FriendlyByteBuf();
        indexedCodec.build(message, sent);

        boolean toServer = direction == NetworkDirection.PLAY_TO_SERVER;
        if (!(toServer ? serverAcceptedVersions : clientAcceptedVersions).test(version))
            throw new IllegalStateException("Channel " + name + " version " + version + " refused by the " + direction.getReceptionSide());
        FriendlyByteBuf received = new FriendlyByteBuf(sent);
        IndexedMessageCodec.MessageHandler<?> in = indexedCodec.readIndex(received);
        Object decoded = in.decode(received);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, toServer ? player : null);
        DELIVERED.add(new Delivery(name, direction, decoded, player, context));
        in.handle(decoded, () -> context);
    }
}
