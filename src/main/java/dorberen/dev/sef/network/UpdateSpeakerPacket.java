/*
 * Client-to-server message carrying a speaker's yaw, pitch and roll, a position offset and a
 * local-transform flag. The buffer constructor must read fields in the order toBytes writes them:
 * position, three floats, three doubles for the offset, then the boolean. After a reach check, the
 * handler applies all five values to the speaker entity, marks it changed and sends a block update
 * so clients redraw it.
 */
package dorberen.dev.sef.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import dorberen.dev.sef.blocks.entities.SpeakerBlockEntity;

public class UpdateSpeakerPacket {
    private final BlockPos pos;
    private final float yaw;
    private final float pitch;
    private final float roll;
    private final Vec3 offset;
    private final boolean localTransform;

    public UpdateSpeakerPacket(BlockPos pos, float yaw, float pitch, float roll, Vec3 offset, boolean localTransform) {
        this.pos = pos;
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
        this.offset = offset;
        this.localTransform = localTransform;
    }

    public UpdateSpeakerPacket(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        this.yaw = buf.readFloat();
        this.pitch = buf.readFloat();
        this.roll = buf.readFloat();
        // The offset travels as three full-precision doubles, unlike the float angles.
        this.offset = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        this.localTransform = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
        buf.writeFloat(roll);
        buf.writeDouble(offset.f_82479_);
        buf.writeDouble(offset.f_82480_);
        buf.writeDouble(offset.f_82481_);
        buf.writeBoolean(localTransform);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            Level level = player.m_9236_();

            // Out-of-reach or unloaded positions are ignored without any reply.
            if (PacketHandler.canReach(player, level, pos)) {
                BlockEntity be = level.m_7702_(pos);

                // Any other block entity at the position is ignored.
                if (be instanceof SpeakerBlockEntity speaker) {
                    speaker.setYaw(yaw);
                    speaker.setPitch(pitch);
                    speaker.setRoll(roll);
                    speaker.setOffset(offset);
                    speaker.setLocalTransform(localTransform);

                    // Forza la sincronizzazione
                    speaker.m_6596_();
                    // The same state is passed as old and new, so only the entity's data is
                    // resent.
                    level.m_7260_(pos, be.m_58900_(), be.m_58900_(), 3);
                }
            }
        });
        // Returns true whether or not the update was applied.
        return true;
    }
}
