// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player (not shipped; see README).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = new EntityType<>((t, l) -> null, net.minecraft.world.entity.MobCategory.MISC, 0.6F, 1.8F);

    /** A chat or action-bar line shown to this player. */
    public record Message(Component text, boolean actionBar) { }

    private final List<Message> messages = new ArrayList<>();

    protected Player(Level level) { super(TYPE, level); }

    public void m_5661_(Component message, boolean actionBar) { messages.add(new Message(message, actionBar)); }

    /** What was shown to this player, oldest first. */
    public List<Message> messages() { return messages; }

    /** isSecondaryUseActive: crouching */
    public boolean m_36341_() { return m_6144_(); }

    /** rideTick: on the server a rider who sneaks gets off. */
    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_ && m_20159_() && m_6144_()) {
            m_8127_();
            m_20260_(false);
        }
        super.m_8119_();
    }
}
