/*
 * Boots the mod once through TestHost and checks what registration and client setup produced by
 * counting and type-checking registry contents. The first test compares each block register
 * against ForgeRegistries items and each block entity type's valid blocks, and confirms sounds,
 * particles, the seat entity, the tab, the config spec and the network channel exist. The second
 * builds the block entity renderers from a fresh context and reads the entity renderer and
 * particle provider tables that client setup fills.
 */
package dorberen.dev.sef;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorberen.dev.sef.blocks.BlinderBlock;
import dorberen.dev.sef.blocks.DevicePlayerBlock;
import dorberen.dev.sef.blocks.FlameThrower;
import dorberen.dev.sef.blocks.FogMachine;
import dorberen.dev.sef.blocks.SpeakerBlock;
import dorberen.dev.sef.blocks.SpeakerBumpBlock;
import dorberen.dev.sef.blocks.SpeakerLineArrayBlock;
import dorberen.dev.sef.blocks.renderer.BlinderRenderer;
import dorberen.dev.sef.blocks.renderer.FlameThrowerRenderer;
import dorberen.dev.sef.blocks.renderer.SpeakerBumpRenderer;
import dorberen.dev.sef.blocks.renderer.SpeakerRenderer;
import dorberen.dev.sef.config.ConfigManager;
import dorberen.dev.sef.items.WrenchTool;
import dorberen.dev.sef.network.PacketHandler;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.registry.RegisterEntities;
import dorberen.dev.sef.registry.RegisterItems;
import dorberen.dev.sef.registry.RegisterParticles;
import dorberen.dev.sef.registry.RegisterSounds;
import dorberen.dev.sef.registry.RegisterTabs;
import dorberen.dev.sef.vfx.FlamesParticle;
import dorberen.dev.sef.vfx.FogParticle;

/** Loading the mod, client setup. */
class LoadTest {
    /**
     * Run once for the class, because both tests only read the state that loading left.
     */
    @BeforeAll
    static void start() { TestHost.start(); }

    /**
     * Resolves each entry of the register and keeps those the filter accepts; collecting into a
     * set means a block listed twice would count once.
     */
    private static Set<Block> blocks(DeferredRegister<Block> register, Predicate<Block> filter) {
        return register.getEntries().stream().map(RegistryObject::get).filter(filter).collect(Collectors.toSet());
    }

    @Test
    void loadingFillsEveryRegisterAndLogsTheBlockCount() {
        // The whole log is the failure message so a mismatch shows what was logged; the mod logs
        // 114 while the registry checked below holds 124 blocks in all.
        assertTrue(TestHost.loadLog.contains("[sef]: Loaded -> 114 Blocks."), TestHost.loadLog);
        List<DeferredRegister<Block>> withItems = List.of(RegisterBlocks.SEF_SPEAKERS, RegisterBlocks.SEF_DEVICES, RegisterBlocks.SEF_BUMPS,
                RegisterBlocks.SEF_LIGHTS, RegisterBlocks.SEF_MACHINES, RegisterBlocks.SEF_BLOCKS);
        int blockItems = 0;
        // Every block in the six item-bearing registers must have a BlockItem under the same id
        // that places that very block, or the entry's id is reported.
        for (DeferredRegister<Block> register : withItems)
            for (RegistryObject<Block> entry : register.getEntries()) {
                Item item = ForgeRegistries.ITEMS.getValue(entry.getId());
                assertTrue(item instanceof BlockItem b && b.m_40614_() == entry.get(), entry.getId().toString());
                blockItems++;
            }
        assertEquals(122, blockItems);
        assertEquals(124, ForgeRegistries.BLOCKS.getKeys().size());
        // Blocks in SEF_PARTS are the ones that must have no item under their id.
        for (RegistryObject<Block> part : RegisterBlocks.SEF_PARTS.getEntries())
            assertFalse(ForgeRegistries.ITEMS.containsKey(part.getId()), part.getId().toString());
        assertInstanceOf(WrenchTool.class, RegisterItems.WRENCH.get());
        // 123 items is exactly one more than the 122 block items counted above.
        assertEquals(123, ForgeRegistries.ITEMS.getKeys().size());

        // The count checks that the filter found the expected number of blocks before the sets are
        // compared, so a block of an unexpected class in a register fails one check or the other.
        assertValid(RegisterBlocks.SPEAKER_BE.get(), blocks(RegisterBlocks.SEF_SPEAKERS, b -> b instanceof SpeakerBlock || b instanceof SpeakerLineArrayBlock), 56);
        assertValid(RegisterBlocks.MUSIC_PLAYER_BE.get(), blocks(RegisterBlocks.SEF_DEVICES, b -> b instanceof DevicePlayerBlock), 2);
        assertValid(RegisterBlocks.BUMPS_BE.get(), blocks(RegisterBlocks.SEF_BUMPS, b -> b instanceof SpeakerBumpBlock), 13);
        assertValid(RegisterBlocks.LIGHTS_BE.get(), blocks(RegisterBlocks.SEF_LIGHTS, b -> b instanceof BlinderBlock), 3);
        assertValid(RegisterBlocks.FLAME_MACHINE_BE.get(), Set.of(RegisterBlocks.FLAME_THROWER.get()), 1);
        assertValid(RegisterBlocks.FOG_MACHINE_BE.get(), Set.of(RegisterBlocks.FOG_MACHINE.get()), 1);
        assertInstanceOf(FlameThrower.class, RegisterBlocks.FLAME_THROWER.get());
        assertInstanceOf(FogMachine.class, RegisterBlocks.FOG_MACHINE.get());

        // Only entries that resolved are counted, so a sound that failed to register drops the
        // total below 5.
        assertEquals(5, RegisterSounds.SEF_SOUNDS.getEntries().stream().filter(RegistryObject::isPresent).count());
        assertTrue(RegisterParticles.FLAMES.isPresent() && RegisterParticles.FOG.isPresent());
        assertTrue(RegisterEntities.SEAT.isPresent() && RegisterTabs.SEF_TAB.isPresent());
        assertTrue(ModLoadingContext.configs().stream().anyMatch(c -> c.getSpec() == ConfigManager.SPEC));
        assertNotNull(PacketHandler.INSTANCE);
    }

    /**
     * The valid blocks must equal the expected set exactly; an extra or a missing block fails.
     */
    private static void assertValid(BlockEntityType<?> type, Set<Block> expected, int count) {
        assertEquals(count, expected.size());
        assertEquals(expected, type.validBlocks());
    }

    @Test
    void clientSetupRegistersRenderersAndParticleProviders() {
        // Exactly four renderers come back, the four types checked below, so the fog machine's
        // type gets none.
        var renderers = BlockEntityRenderers.createRenderers(new BlockEntityRendererProvider.Context(new BlockRenderDispatcher()));
        assertEquals(4, renderers.size());
        assertInstanceOf(SpeakerRenderer.class, renderers.get(RegisterBlocks.SPEAKER_BE.get()));
        assertInstanceOf(BlinderRenderer.class, renderers.get(RegisterBlocks.LIGHTS_BE.get()));
        assertInstanceOf(SpeakerBumpRenderer.class, renderers.get(RegisterBlocks.BUMPS_BE.get()));
        assertInstanceOf(FlameThrowerRenderer.class, renderers.get(RegisterBlocks.FLAME_MACHINE_BE.get()));
        assertTrue(EntityRenderers.providers().containsKey(RegisterEntities.SEAT.get()));
        // Each of the mod's two particle types must map to the mod's own provider class in
        // f_91061_.
        var providers = Minecraft.m_91087_().f_91061_.providers();
        assertInstanceOf(FlamesParticle.FireflamesParticleProvider.class, providers.get(RegisterParticles.FLAMES.get()));
        assertInstanceOf(FogParticle.FogParticleProvider.class, providers.get(RegisterParticles.FOG.get()));
    }
}
