/*
 * Holds the item deferred register. Its entries, the wrench and the block items added from
 * RegisterBlocks, are created when register hooks it to the mod event bus.
 */
package dorberen.dev.sef.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorberen.dev.sef.SEFMain;
import dorberen.dev.sef.items.WrenchTool;

/**
 * The wrench, plus every block item that RegisterBlocks queues here.
 */
public class RegisterItems {
	public static final DeferredRegister<Item> SEF_ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, SEFMain.MODID);

	/**
	 * The wrench uses default item properties.
	 */
	public static final RegistryObject<Item> WRENCH = SEF_ITEMS.register("wrench", () -> new WrenchTool(new Item.Properties()));

	public static void register(IEventBus bus) {
		SEF_ITEMS.register(bus);
	}
}
