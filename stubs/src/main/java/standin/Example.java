// Example start of the mod on the stand-in host (not shipped; see README).
package standin;

import net.minecraftforge.registries.ForgeRegistries;

/** Loads the mod as Forge would, starts a world with one player, ticks it and says what was loaded. */
public final class Example {
    public static void main(String[] args) {
        Game.start();
        Game.tick(20);
        System.out.println("Loaded mod '" + Game.mod.modId() + "' (" + Game.mod.instance().getClass().getName() + ")");
        System.out.println("  blocks: " + ForgeRegistries.BLOCKS.getKeys().size()
                + ", items: " + ForgeRegistries.ITEMS.getKeys().size()
                + ", block entity types: " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKeys().size()
                + ", sounds: " + ForgeRegistries.SOUND_EVENTS.getKeys().size()
                + ", particle types: " + ForgeRegistries.PARTICLE_TYPES.getKeys().size()
                + ", entity types: " + ForgeRegistries.ENTITY_TYPES.getKeys().size());
        System.out.println("  world ticked to game time " + Game.server.m_46467_() + " with " + Game.serverPlayers().size() + " player");
        Game.leaveWorld();
    }
}
