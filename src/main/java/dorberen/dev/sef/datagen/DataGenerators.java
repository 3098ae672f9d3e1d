/*
 * Hooks the item model provider into Forge's data generation on the mod event bus.
 */
package dorberen.dev.sef.datagen;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import dorberen.dev.sef.SEFMain;

/**
 * Adds the mod's providers to a data-generation run.
 */
@Mod.EventBusSubscriber(modid = SEFMain.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        // The provider only runs when the run includes client assets; the existing-file helper
        // lets it check against resources already on disk.
        generator.addProvider(event.includeClient(), new ItemsDataGenerator(generator.getPackOutput(), event.getExistingFileHelper()));
    }
}
