/*
 * Sets up the mod's one network channel and registers its five message types. Client and server
 * accept each other only when both report protocol version "1". A shared reach check is also
 * provided; the block-update and speaker-control handlers call it on the server before touching a
 * block.
 */
package dorberen.dev.sef.network;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import dorberen.dev.sef.audio.network.AudioSyncPacket;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("sef", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * A block packet is taken only for a loaded block, from a player within 8 blocks of its centre
     * (as for a container) who may interact there.
     */
    public static boolean canReach(ServerPlayer player, Level level, BlockPos pos) {
        // The checks run left to right and stop at the first false, so distance and permission are
        // only checked for loaded positions. The distance is compared squared: 64.0 is 8 × 8.
        return level.m_46749_(pos) && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0D && level.m_7966_(player, pos);
    }

    public static void register() {
        // Ids follow registration order, 0 to 4, so inserting a message in the middle shifts every
        // later id and both sides must register in the same order.
        int id = 0;
        // ID 0: Aggiornamento Blocchi
        INSTANCE.registerMessage(id++, UpdateSpeakerPacket.class,
                UpdateSpeakerPacket::toBytes,
                UpdateSpeakerPacket::new,
                UpdateSpeakerPacket::handle);

        INSTANCE.registerMessage(id++, UpdateBlinderPacket.class,
                UpdateBlinderPacket::toBytes,
                UpdateBlinderPacket::new,
                UpdateBlinderPacket::handle);

        INSTANCE.registerMessage(id++, UpdateThrowerMachinePacket.class,
                UpdateThrowerMachinePacket::toBytes,
                UpdateThrowerMachinePacket::new,
                UpdateThrowerMachinePacket::handle);

        // The audio and control messages use static encode/decode methods. The three block-update
        // messages above use an instance toBytes and a buffer constructor.
        INSTANCE.registerMessage(id++, AudioSyncPacket.class,
                AudioSyncPacket::encode,
                AudioSyncPacket::decode,
                AudioSyncPacket::handle);

        INSTANCE.registerMessage(id++, SpeakerControlPacket.class,
                SpeakerControlPacket::encode,
                SpeakerControlPacket::decode,
                SpeakerControlPacket::handle);
    }
}
