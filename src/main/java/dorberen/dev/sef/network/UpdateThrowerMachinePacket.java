/*
 * Client-to-server message that sets one angle on a fog machine's block entity. It follows the
 * same pattern as the other block packets: position then float on the wire, and on the server a
 * reach check, then the setter, a changed mark and a block update to resync clients.
 */
package dorberen.dev.sef.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

import dorberen.dev.sef.blocks.entities.FogMachineBlockEntity;

public class UpdateThrowerMachinePacket {
    private final BlockPos pos;
    private final float angle;

    public UpdateThrowerMachinePacket(BlockPos pos, float angle) {
        this.pos = pos;
        this.angle = angle;
    }

    public UpdateThrowerMachinePacket(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        this.angle = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.writeFloat(angle);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            Level level = player.m_9236_();

            if (PacketHandler.canReach(player, level, pos)) {
                BlockEntity be = level.m_7702_(pos);

                // Only a fog machine entity takes the angle; anything else at the position is
                // ignored.
                if (be instanceof FogMachineBlockEntity fogMachine) {
                    fogMachine.setAngle(angle);

                    // Forza la sincronizzazione
                    fogMachine.m_6596_();
                    // Flag 3 notifies neighbours and sends to clients. Old and new state are
                    // identical, so only the entity's data goes out.
                    level.m_7260_(pos, be.m_58900_(), be.m_58900_(), 3);
                }
            }
        });
        return true;
    }
}
