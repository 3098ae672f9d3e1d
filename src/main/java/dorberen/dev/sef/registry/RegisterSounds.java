/*
 * Registers the mod's sound events through one helper that derives each event's location from its
 * name under the mod id. The entries are created when register hooks the deferred register to the
 * mod event bus.
 */
package dorberen.dev.sef.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorberen.dev.sef.SEFMain;

/**
 * The mod's sound events. Each id must have an entry in assets/sef/sounds.json.
 */
public class RegisterSounds {
	public static final DeferredRegister<SoundEvent> SEF_SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, SEFMain.MODID);

	public static final RegistryObject<SoundEvent> BLOCK_FLAME_THROWER_START = registerSound("block.flame_thrower.start");
	public static final RegistryObject<SoundEvent> BLOCK_FLAME_THROWER_LOOP = registerSound("block.flame_thrower.loop");
	public static final RegistryObject<SoundEvent> BLOCK_FOG_MACHINE_START = registerSound("block.fog_machine.start");
	public static final RegistryObject<SoundEvent> BLOCK_FOG_MACHINE_LOOP = registerSound("block.fog_machine.loop");
	public static final RegistryObject<SoundEvent> UI_SLIDER_USE = registerSound("ui.slider.use");

	/**
	 * The registry name and the event's location are the same string, so "ui.slider.use" becomes
	 * <mod id>:ui.slider.use, both as the id and as the sounds.json key the sound engine looks up.
	 */
	private static RegistryObject<SoundEvent> registerSound(String name) {
		return SEF_SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(SEFMain.MODID, name)));
	}

	public static void register(IEventBus bus) {
		SEF_SOUNDS.register(bus);
	}
}
