// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.BlockItem (not shipped; see README).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft, which then plays the place sound and takes one item from the stack unless the
 * player builds instantly, this stub leaves the stack and plays nothing.
 */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block m_40614_() { return block; }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) { return m_40576_(new BlockPlaceContext(ctx)); }

    /** place: the block's placement state at the clicked position, then setPlacedBy */
    public InteractionResult m_40576_(BlockPlaceContext ctx) {
        if (!ctx.m_7059_())
            return InteractionResult.FAIL;
        BlockState state = block.m_5573_(ctx);
        if (state == null)
            return InteractionResult.FAIL;
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        if (!level.m_7731_(pos, state, 11))
            return InteractionResult.FAIL;
        BlockState placed = level.m_8055_(pos);
        if (placed.m_60713_(block))
            block.m_6402_(level, pos, placed, ctx.m_43723_(), ctx.m_43722_());
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
