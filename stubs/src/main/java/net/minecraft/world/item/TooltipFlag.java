// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.TooltipFlag (not shipped; see README).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean m_7050_();
}
