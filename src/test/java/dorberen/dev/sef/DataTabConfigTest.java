/*
 * Checks three setup paths against a running host: a data-generation run over the block registers,
 * the built creative tab, and the bump option of the common config. The bump option is checked as
 * seen by both the block state and the renderer. The config test changes a shared static value and
 * puts it back in a finally block, so later tests start from the default.
 */
package dorberen.dev.sef;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import standin.DataRun;
import standin.Game;
import standin.Rendering;

import dorberen.dev.sef.blocks.SpeakerBumpBlock;
import dorberen.dev.sef.config.ConfigManager;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.registry.RegisterItems;
import dorberen.dev.sef.registry.RegisterTabs;

/** Item models, creative tab, config. */
class DataTabConfigTest {
    @BeforeEach
    void start() { TestHost.start(); }

    @Test
    void dataRunWritesAnItemModelPerBlockOfTheSixRegisters(@TempDir Path out) throws Exception {
        // The real resources folder is passed as existing resources, so each generated item model
        // can find its block model.
        DataRun.run(Game.mod.modBus(), out, List.of(Path.of("src/main/resources")));
        Path models = out.resolve("assets/sef/models/item");
        int written = 0;
        for (DeferredRegister<Block> register : List.of(RegisterBlocks.SEF_BLOCKS, RegisterBlocks.SEF_DEVICES, RegisterBlocks.SEF_SPEAKERS,
                RegisterBlocks.SEF_LIGHTS, RegisterBlocks.SEF_MACHINES, RegisterBlocks.SEF_BUMPS))
            for (RegistryObject<Block> block : register.getEntries()) {
                String name = block.getId().m_135815_();
                assertTrue(Files.readString(models.resolve(name + ".json")).contains("\"parent\": \"sef:block/" + name + "\""), name);
                written++;
            }
        try (var files = Files.list(models)) {
            // Counting the files in the folder proves that no item model exists beyond those of
            // the six registers.
            assertEquals(written, files.count());
        }
        assertFalse(Files.exists(models.resolve("collision_part.json")));
    }

    @Test
    void dataRunFailsWhenABlockModelIsMissing(@TempDir Path out, @TempDir Path emptyResources) {
        // With no resources to check against, the run fails on a block model it cannot find.
        assertThrows(IllegalStateException.class, () -> DataRun.run(Game.mod.modBus(), out, List.of(emptyResources)));
    }

    @Test
    void creativeTabListsTheWrenchAndEveryBlockItem() {
        List<ItemStack> shown = RegisterTabs.SEF_TAB.get().buildContents();
        Set<Item> items = shown.stream().map(ItemStack::m_41720_).collect(Collectors.toSet());
        // Equal sizes mean no item is listed twice.
        assertEquals(shown.size(), items.size());
        assertEquals(RegisterItems.SEF_ITEMS.getEntries().stream().map(RegistryObject::get).collect(Collectors.toSet()), items);
        assertTrue(items.contains(RegisterItems.WRENCH.get()));
        // This count has to change whenever an item is added to or removed from the register.
        assertEquals(123, items.size());
    }

    @Test
    void bumpRuleAndRendererFollowTheConfig() {
        assertTrue(ConfigManager.CAN_ROTATE_SPK_BUMPS.get(), "default");
        BlockPos speaker = new BlockPos(0, 64, 0), bump = speaker.m_7494_(), side = bump.m_7918_(1, 0, 0);
        Game.server.m_7731_(speaker, RegisterBlocks.NEXUS_6.get().m_49966_(), 3);
        Game.server.m_7731_(bump, RegisterBlocks.K1_BUMP.get().m_49966_(), 3);
        try {
            // Placing a block beside the bump sends it a neighbour update, which with the option
            // on sets its STATE to 1, also seen on the client.
            Game.server.m_7731_(side, Blocks.f_50069_.m_49966_(), 3);
            assertEquals(1, Game.client.m_8055_(bump).m_61143_(SpeakerBumpBlock.STATE));
            assertEquals(1, drawnBumps());

            ConfigManager.CAN_ROTATE_SPK_BUMPS.set(false);
            assertEquals(0, drawnBumps());
            // Clearing the side cell gives the bump a fresh update, now read with the option off,
            // so its STATE falls back to 0.
            Game.server.m_7731_(side, Blocks.f_50016_.m_49966_(), 3);
            assertEquals(0, Game.server.m_8055_(bump).m_61143_(SpeakerBumpBlock.STATE));
        } finally {
            ConfigManager.CAN_ROTATE_SPK_BUMPS.set(true);
        }
    }

    private static int drawnBumps() {
        var rendered = Minecraft.m_91087_().m_91289_().rendered;
        // Clearing the record first makes the count cover only this render pass.
        rendered.clear();
        Rendering.render(Game.client.blockEntities());
        return (int) rendered.stream().filter(r -> r.state().m_60734_() instanceof SpeakerBumpBlock).count();
    }
}
