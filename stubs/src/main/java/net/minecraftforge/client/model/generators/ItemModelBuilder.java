// Stand-in for Forge 47's net.minecraftforge.client.model.generators.ItemModelBuilder (not shipped; see README).
package net.minecraftforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

public class ItemModelBuilder extends ModelBuilder<ItemModelBuilder> {
    public ItemModelBuilder(ResourceLocation location) { super(location); }
}
