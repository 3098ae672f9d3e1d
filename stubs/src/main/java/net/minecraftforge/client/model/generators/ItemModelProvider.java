// Stand-in for Forge 47's net.minecraftforge.client.model.generators.ItemModelProvider (not shipped; see README).
package net.minecraftforge.client.model.generators;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Item models, in the "item" folder. */
public abstract class ItemModelProvider extends ModelProvider<ItemModelBuilder> {
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        super(output, modid, "item", ItemModelBuilder::new, existingFileHelper);
    }

    /** getName */
    @Override
    public String m_6055_() { return "Item Models: " + modid; }
}
