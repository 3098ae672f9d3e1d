// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity (not shipped; see README).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.f_41583_); }

    public void m_21008_(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    @Override
    protected void m_8097_() { }

    /**
     * Reads and writes nothing, unlike the game, which saves health, effects, attributes and more
     * here.
     */
    @Override
    public void m_7378_(CompoundTag tag) { }

    @Override
    public void m_7380_(CompoundTag tag) { }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); }
}
