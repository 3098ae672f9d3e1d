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

            // Solo per un blocco caricato, da un giocatore vicino (8 blocchi) che può interagire
            if (level.m_46749_(pos) && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0D && level.m_7966_(player, pos)) {
                BlockEntity be = level.m_7702_(pos);

                if (be instanceof FogMachineBlockEntity speaker) {
                    speaker.setAngle(angle);

                    // Forza la sincronizzazione
                    speaker.m_6596_();
                    level.m_7260_(pos, be.m_58900_(), be.m_58900_(), 3);
                }
            }
        });
        return true;
    }
}
