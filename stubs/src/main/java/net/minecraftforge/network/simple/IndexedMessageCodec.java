// Stand-in for Forge 47's net.minecraftforge.network.simple.IndexedMessageCodec (not shipped; see README).
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** A SimpleChannel's message types, by discriminator and by class. */
public class IndexedMessageCodec {
    private final Map<Integer, MessageHandler<?>> indices = new HashMap<>();
    private final Map<Class<?>, MessageHandler<?>> types = new HashMap<>();

    /** A registered message type (what SimpleChannel.registerMessage returns). */
    public class MessageHandler<MSG> {
        private final int index;
        private final BiConsumer<MSG, FriendlyByteBuf> encoder;
        private final Function<FriendlyByteBuf, MSG> decoder;
        private final BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer;

        MessageHandler(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
            this.index = index;
            this.encoder = encoder;
            this.decoder = decoder;
            this.messageConsumer = messageConsumer;
            indices.put(index, this);
            types.put(messageType, this);
        }

        MSG decode(FriendlyByteBuf payload) { return decoder.apply(payload); }

        @SuppressWarnings("unchecked")
        void handle(Object msg, Supplier<NetworkEvent.Context> context) { messageConsumer.accept((MSG) msg, context); }
    }

    <MSG> MessageHandler<MSG> addCodecIndex(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        return new MessageHandler<>(index, messageType, encoder, decoder, messageConsumer);
    }

    /** Writes the message's discriminator byte, then the message; a class never registered is refused. */
    @SuppressWarnings("unchecked")
    <MSG> void build(MSG message, FriendlyByteBuf target) {
        MessageHandler<MSG> handler = (MessageHandler<MSG>) types.get(message.getClass());
        if (handler == null)
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        target.writeByte(handler.index);
        handler.encoder.accept(message, target);
    }

    /** The type named by the discriminator byte at the start of the payload. */
    MessageHandler<?> readIndex(FriendlyByteBuf payload) { return indices.get((int) payload.readUnsignedByte()); }
}
