/*
 * Client-to-server message that sets a blinder's pitch. On the wire it is a position followed by
 * one float, read in the same order it is written. On the server it checks the sender, reach and
 * block entity type, stores the pitch, marks the entity changed and sends a block update so
 * clients see the new pitch.
 */
package dorberen.dev.sef.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

import dorberen.dev.sef.blocks.entities.BlinderBlockEntity;

public class UpdateBlinderPacket {
    private final BlockPos pos;
    private final float pitch;

    public UpdateBlinderPacket(BlockPos pos, float pitch) {
        this.pos = pos;
        this.pitch = pitch;
    }

    public UpdateBlinderPacket(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        this.pitch = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.writeFloat(pitch);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // Siamo sul Server
            ServerPlayer player = context.getSender();
            // A null sender means no player sent the message, so it is dropped.
            if (player == null) return;

            Level level = player.m_9236_();

            // Controllo che il chunk sia caricato
            if (!PacketHandler.canReach(player, level, pos)) return;

            BlockEntity be = level.m_7702_(pos);

            if (be instanceof BlinderBlockEntity blinder) {
                // 1. Scrivi sul server
                blinder.setPitch(pitch);
                // Marking the entity changed means the new pitch is saved with its chunk.
                blinder.m_6596_();

                // 2. FORZA l'aggiornamento del blocco verso i client
                level.m_7260_(pos, be.m_58900_(), be.m_58900_(), 3);
            }
        });
        // Marked handled at once, before the queued work runs.
        context.setPacketHandled(true);
        return true;
    }
}
