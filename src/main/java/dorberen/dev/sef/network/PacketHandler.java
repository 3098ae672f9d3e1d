package dorberen.dev.sef.network;

import net.minecraft.resources.ResourceLocation;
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

    public static void register() {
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
