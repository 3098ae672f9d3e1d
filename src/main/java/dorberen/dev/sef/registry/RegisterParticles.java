/*
 * Declares two particle types and, on the client only, binds each to the sprite-set provider of
 * its particle class. The types are created when register hooks the deferred register to the mod
 * event bus. The nested class handles a later event on that bus, after registration, which is why
 * it can call get() on them.
 */
package dorberen.dev.sef.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorberen.dev.sef.SEFMain;
import dorberen.dev.sef.vfx.FlamesParticle;
import dorberen.dev.sef.vfx.FogParticle;

/**
 * Particle types of the flame thrower and the fog machine. Each id needs a description in
 * assets/sef/particles/.
 */
public class RegisterParticles {
	public static final DeferredRegister<ParticleType<?>> SEF_PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, SEFMain.MODID);

	/**
	 * The true argument to SimpleParticleType is its override-limiter flag.
	 */
	public static final RegistryObject<SimpleParticleType> FLAMES = SEF_PARTICLES.register("flames", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> FOG = SEF_PARTICLES.register("fog", () -> new SimpleParticleType(true));

	public static void register(IEventBus bus) {
		SEF_PARTICLES.register(bus);
	}

	/**
	 * Client only: ties each type to the provider that builds its particles.
	 */
	@Mod.EventBusSubscriber(modid = SEFMain.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static class Providers {
		@SubscribeEvent
		public static void onRegisterProviders(RegisterParticleProvidersEvent event) {
			// registerSpriteSet gives each provider factory the sprite set loaded for that
			// particle type.
			event.registerSpriteSet(FLAMES.get(), FlamesParticle::provider);
			event.registerSpriteSet(FOG.get(), FogParticle::provider);
		}
	}
}
