/*
 * Declares the seat entity type: a misc-category entity with zero width and height, so it has no
 * hitbox, built under the id "seat". The type is created only when register hooks the deferred
 * register to the mod event bus, and SEAT.get() works only after that.
 */
package dorberen.dev.sef.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorberen.dev.sef.SEFMain;
import dorberen.dev.sef.entities.GenericMountingEntity;

public class RegisterEntities {
	public static final DeferredRegister<EntityType<?>> SEF_ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, SEFMain.MODID);

	/** The invisible entity a player rides while sitting on a seat. */
	public static final RegistryObject<EntityType<GenericMountingEntity>> SEAT = SEF_ENTITIES.register("seat",
			() -> EntityType.Builder.<GenericMountingEntity>m_20704_(GenericMountingEntity::new, MobCategory.MISC).m_20699_(0.0F, 0.0F).m_20712_("seat"));

	public static void register(IEventBus bus) {
		SEF_ENTITIES.register(bus);
	}
}
