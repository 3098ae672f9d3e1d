// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack (not shipped; see README).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = item == null ? 0 : count;
    }

    /**
     * Gives null for an empty stack, whereas Minecraft returns Items.AIR.
     */
    public Item m_41720_() { return item; }

    public boolean m_41619_() { return item == null || count <= 0; }

    public int m_41613_() { return count; }

    @Nullable
    public CompoundTag m_41783_() { return tag; }

    public void m_41751_(@Nullable CompoundTag tag) { this.tag = tag; }

    public CompoundTag m_41784_() {
        if (tag == null)
            tag = new CompoundTag();
        return tag;
    }

    public InteractionResult m_41661_(UseOnContext ctx) { return m_41619_() ? InteractionResult.PASS : item.m_6225_(ctx); }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return m_41619_() ? InteractionResultHolder.m_19098_(this) : item.m_7203_(level, player, hand);
    }

    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        if (tag != null)
            copy.tag = tag.m_6426_();
        return copy;
    }

    /** getTooltipLines: the name, then what the item adds */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // The first line is the item's registry text ("null" when empty), not the hover name
        // Minecraft shows, and no enchantment or attribute lines follow.
        lines.add(Component.m_237113_(String.valueOf(item)));
        if (!m_41619_())
            item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    @Override
    public String toString() { return count + " " + item; }
}
