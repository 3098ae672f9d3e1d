/*
 * Generates an item model for every block in six block registers, each model simply inheriting its
 * block model under the sef namespace. registerModels walks the registers in turn and uses each
 * entry id's m_135815_ string as both the item model name and the block model path.
 */
package dorberen.dev.sef.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import dorberen.dev.sef.registry.RegisterBlocks;

public class ItemsDataGenerator extends ItemModelProvider {

    public ItemsDataGenerator(PackOutput output, ExistingFileHelper existingFileHelper) {
        // The mod id sef passed here is the namespace the written item models fall under.
        super(output, "sef", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        RegisterBlocks.SEF_BLOCKS.getEntries().forEach(block -> {
            String name = block.getId().m_135815_();
            // For an entry named lamp, this writes item model lamp with parent sef:block/lamp, and
            // withExistingParent relies on that block model already existing.
            withExistingParent(name, new ResourceLocation("sef:block/" + name));
        });

        RegisterBlocks.SEF_DEVICES.getEntries().forEach(block -> {
            String name = block.getId().m_135815_();
            withExistingParent(name, new ResourceLocation("sef:block/" + name));
        });

        RegisterBlocks.SEF_SPEAKERS.getEntries().forEach(block -> {
            String name = block.getId().m_135815_();
            withExistingParent(name, new ResourceLocation("sef:block/" + name));
        });

        RegisterBlocks.SEF_LIGHTS.getEntries().forEach(block -> {
            String name = block.getId().m_135815_();
            withExistingParent(name, new ResourceLocation("sef:block/" + name));
        });

        RegisterBlocks.SEF_MACHINES.getEntries().forEach(block -> {
            String name = block.getId().m_135815_();
            withExistingParent(name, new ResourceLocation("sef:block/" + name));
        });

        RegisterBlocks.SEF_BUMPS.getEntries().forEach(block -> {
            String name = block.getId().m_135815_();
            withExistingParent(name, new ResourceLocation("sef:block/" + name));
        });

    }
}
