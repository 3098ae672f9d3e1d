// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistries (not shipped; see README).
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * This stub has only these seven registries, so byName throws for any other name; Forge's
 * ForgeRegistries holds many more, such as fluids and menu types.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make("particle_type");
    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    /** Vanilla's creative tab registry, reached through Registries.CREATIVE_MODE_TAB. */
    static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = make("creative_mode_tab");

    private static <V> IForgeRegistry<V> make(String name) { return new ForgeRegistry<>(new ResourceLocation(name)); }

    /** The registries in the order Forge fills them. */
    public static List<IForgeRegistry<?>> inLoadingOrder() {
        return List.of(SOUND_EVENTS, PARTICLE_TYPES, BLOCKS, ENTITY_TYPES, ITEMS, BLOCK_ENTITY_TYPES, CREATIVE_MODE_TABS);
    }

    public static IForgeRegistry<?> byName(ResourceLocation name) {
        return inLoadingOrder().stream().filter(r -> r.getRegistryName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No registry " + name));
    }
}
