/*
 * Registers one creative tab whose contents are collected from the item register each time the tab
 * is built, so an item registered through SEF_ITEMS appears without editing this file. Its title
 * is literal text rather than a translation key, and its icon is the wrench.
 */
package dorberen.dev.sef.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import dorberen.dev.sef.SEFMain;

public class RegisterTabs {
	public static final DeferredRegister<CreativeModeTab> SEF_TABS = DeferredRegister.create(Registries.f_279569_, SEFMain.MODID);

	/** Lists every item of the mod, the wrench first. */
	public static final RegistryObject<CreativeModeTab> SEF_TAB = SEF_TABS.register("sef_tab", () -> CreativeModeTab.builder()
			.m_257941_(Component.m_237113_("Stage Equipment"))
			.m_257737_(() -> new ItemStack(RegisterItems.WRENCH.get()))
			.m_257501_((parameters, output) -> RegisterItems.SEF_ITEMS.getEntries().forEach(item -> output.m_246326_(item.get())))
			.m_257652_());

	public static void register(IEventBus bus) {
		SEF_TABS.register(bus);
	}
}
