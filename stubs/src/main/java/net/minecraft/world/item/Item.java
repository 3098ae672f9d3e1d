// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Item (not shipped; see README).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /**
     * A block with no BlockItem gives null from byBlock in this stub, whereas Minecraft falls back
     * to Items.AIR.
     */
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    private final Rarity rarity;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
    }

    /** The block item made for that block, or null. */
    @Nullable
    public static Item byBlock(Block block) { return BY_BLOCK.get(block); }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext ctx) { return InteractionResult.PASS; }

    @Override
    public Item m_5456_() { return this; }

    public int m_41459_() { return maxStackSize; }

    /**
     * Returns the set rarity even for an enchanted stack, whereas Minecraft raises common and
     * uncommon to rare, and rare to epic.
     */
    public Rarity m_41460_(ItemStack stack) { return rarity; }

    @Override
    public String toString() {
        Object key = ForgeRegistries.ITEMS.getKey(this);
        return key != null ? key.toString() : getClass().getSimpleName();
    }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int max) {
            this.maxStackSize = max;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
