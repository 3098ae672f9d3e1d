/*
 * Drives the wrench through Game and checks its two modes: the stack's "Mode" value is 0 for
 * editor and 1 for linker, and crouch-use in the air flips it. Each flip is reported as an
 * action-bar message, and the tooltip names the current mode and the keys the player has bound. In
 * editor mode, uses turn line arrays, and crouch-uses open an EditorScreen for speakers and
 * arrays. In linker mode the stack keeps a selected music player under "SelectedController" and
 * each use on a speaker toggles its link. Links are checked on both the server and the client
 * entity, and the selection is dropped once the player block is gone.
 */
package dorberen.dev.sef;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import dorberen.dev.sef.blocks.SpeakerBlock;
import dorberen.dev.sef.blocks.SpeakerLineArrayBlock;
import dorberen.dev.sef.blocks.entities.DevicePlayerBlockEntity;
import dorberen.dev.sef.blocks.entities.SpeakerBlockEntity;
import dorberen.dev.sef.gui.EditorScreen;
import dorberen.dev.sef.gui.MusicPlayerScreen;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.registry.RegisterItems;
import standin.Game;

/** Wrench editor mode, mode switch and tooltip, linker mode. */
class WrenchTest {
    /**
     * Tests read MC.f_91080_ to see which screen is open and pass null to m_91152_ to close it.
     */
    private static final Minecraft MC = Minecraft.m_91087_();

    @BeforeEach
    void start() { TestHost.start(); }

    /** Places the block as a player does: on a stone block set below it. */
    private static BlockPos place(Block block, int x) {
        // The stone goes at y 63 with x apart, so each block lands at y 64 on its own column.
        BlockPos below = new BlockPos(x, 63, 0);
        Game.server.m_7731_(below, Blocks.f_50069_.m_49966_(), 3);
        // Crouch is set off first, since the tests show that crouching changes what a use does.
        Game.crouch(false);
        Game.hold(block);
        Game.useOn(below, Direction.UP);
        BlockPos pos = below.m_7494_();
        // Fails here if the use did not place the block where expected.
        assertSame(block, Game.server.m_8055_(pos).m_60734_());
        return pos;
    }

    /**
     * Returns the server player's main-hand stack; later "Mode" reads come from this copy.
     */
    private static ItemStack wrench() {
        Game.hold(RegisterItems.WRENCH.get());
        return Game.serverPlayer.m_21120_(InteractionHand.MAIN_HAND);
    }

    /**
     * Takes the newest client message and requires it to be an action-bar one; an empty list
     * throws here.
     */
    private static String lastMessage() {
        List<Player.Message> shown = Game.clientPlayer.messages();
        Player.Message last = shown.get(shown.size() - 1);
        assertTrue(last.actionBar());
        return last.text().getString();
    }

    /**
     * Counts child widgets whose f_93623_ flag is false; the blinder editor expects 2, the speaker
     * editor 0.
     */
    private static long locked(EditorScreen screen) {
        return screen.children().stream().filter(w -> w instanceof AbstractWidget a && !a.f_93623_).count();
    }

    private static int angle(Level level, BlockPos pos) { return level.m_8055_(pos).m_61143_(SpeakerLineArrayBlock.ANGLE); }

    @Test
    void editorModeTurnsLineArraysAndOpensTheEditor() {
        BlockPos array = place(RegisterBlocks.T_ACOUSTICS_K1.get(), 0);
        BlockPos speaker = place(RegisterBlocks.T_ACOUSTICS_KS28.get(), 2);
        BlockPos blinder = place(RegisterBlocks.BLINDER_4_LEDS.get(), 4);
        wrench();
        // Three standing uses step ANGLE through 1, 2, 0 on both levels without opening any
        // screen.
        for (int expected : new int[] { 1, 2, 0 }) {
            assertEquals(InteractionResult.SUCCESS, Game.useOn(array, Direction.NORTH));
            assertEquals(expected, angle(Game.server, array));
            assertEquals(expected, angle(Game.client, array));
        }
        assertNull(MC.f_91080_);
        // plain use on a speaker does nothing
        assertEquals(InteractionResult.PASS, Game.useOn(speaker, Direction.NORTH));
        // The plain use returned PASS and left STATE at 0.
        assertEquals(0, Game.server.m_8055_(speaker).m_61143_(SpeakerBlock.STATE));

        ((SpeakerBlockEntity) Game.client.m_7702_(speaker)).setYaw(45);
        // Yaw 45 was set only on the client entity; the crouch-use sets STATE 1 and the editor
        // shows 45.0°, so its values come from the client copy.
        Game.crouch(true);
        Game.useOn(speaker, Direction.NORTH);
        assertEquals(1, Game.server.m_8055_(speaker).m_61143_(SpeakerBlock.STATE));
        EditorScreen screen = assertInstanceOf(EditorScreen.class, MC.f_91080_);
        assertEquals(0, locked(screen));
        assertTrue(screen.children().stream().anyMatch(w -> w instanceof AbstractWidget a && a.getMessage().getString().endsWith("45.0°")));

        MC.m_91152_(null);
        // Crouching, a use on the array makes ANGLE 3 and opens the editor.
        Game.useOn(array, Direction.NORTH);
        assertEquals(3, angle(Game.server, array));
        assertInstanceOf(EditorScreen.class, MC.f_91080_);

        // crouching on a blinder opens nothing: the click goes on as a crouch-use in the air; standing opens the blinder editor
        MC.m_91152_(null);
        // Crouching on the blinder returns PASS; the message shows the click went on as a
        // crouch-use in the air and switched the mode to linker.
        assertEquals(InteractionResult.PASS, Game.useOn(blinder, Direction.NORTH));
        assertNull(MC.f_91080_);
        assertEquals("§7Wrench mode: §bLinker", lastMessage());
        // Still crouching, this use switches back to editor before the standing use on the
        // blinder.
        Game.use();
        Game.crouch(false);
        Game.useOn(blinder, Direction.NORTH);
        assertEquals(2, locked(assertInstanceOf(EditorScreen.class, MC.f_91080_)));
    }

    @Test
    void crouchUseInTheAirSwitchesModeAndTheTooltipNamesIt() {
        ItemStack stack = wrench();
        // The expected tooltip is built from the bound key names, so the test holds for any key
        // binding.
        String shift = MC.f_91066_.f_92090_.m_90863_().getString(), use = MC.f_91066_.f_92095_.m_90863_().getString();
        String tip = String.join("\n", Game.tooltip(stack).stream().map(Component::getString).toList());
        assertTrue(tip.contains("Mode: §aEditor") && tip.contains(shift + "§r + §e" + use + "§7 to switch mode"), tip);

        // A use without crouching leaves the mode at 0 and shows no message.
        Game.use();
        assertEquals(0, stack.m_41784_().m_128451_("Mode"));
        assertTrue(Game.clientPlayer.messages().isEmpty());

        Game.crouch(true);
        Game.use();
        assertEquals(1, stack.m_41784_().m_128451_("Mode"));
        assertEquals("§7Wrench mode: §bLinker", lastMessage());
        // The tooltip is read from the client stack, so it shows the new mode only once that
        // change has reached the client.
        ItemStack shown = Game.clientPlayer.m_21120_(InteractionHand.MAIN_HAND);
        tip = String.join("\n", Game.tooltip(shown).stream().map(Component::getString).toList());
        assertTrue(tip.contains("Mode: §bLinker") && tip.contains("Press §e" + use + "§7 to link"), tip);

        Game.use();
        assertEquals(0, stack.m_41784_().m_128451_("Mode"));
        assertEquals("§7Wrench mode: §aEditor", lastMessage());
    }

    @Test
    void linkerModeSelectsAMusicPlayerAndTogglesSpeakerLinks() {
        BlockPos player = place(RegisterBlocks.MUSIC_PLAYER.get(), 0);
        BlockPos speaker = place(RegisterBlocks.T_ACOUSTICS_KS28.get(), 2);
        BlockPos array = place(RegisterBlocks.T_ACOUSTICS_K1.get(), 4);
        ItemStack stack = wrench();
        // Crouch-use in the air switches to linker before any link is tried.
        Game.crouch(true);
        Game.use();

        // With nothing selected, the use fails and says so.
        assertEquals(InteractionResult.FAIL, Game.useOn(speaker, Direction.NORTH));
        assertTrue(lastMessage().contains("No Controller selected!"));

        // standing, the music player's own use opens its screen; crouching selects it
        Game.crouch(false);
        // Standing, the player block's own use opens its screen and no selection is stored.
        Game.useOn(player, Direction.NORTH);
        assertInstanceOf(MusicPlayerScreen.class, MC.f_91080_);
        assertFalse(stack.m_41784_().m_128441_("SelectedController"));
        MC.m_91152_(null);
        Game.crouch(true);
        Game.useOn(player, Direction.NORTH);
        // The message ends with the player block's position as m_123344_ gives it.
        assertEquals("§aController Selected at: §f" + player.m_123344_(), lastMessage());

        Game.crouch(false);
        // Each standing use on a speaker toggles its link: linked, a second one linked, then the
        // first unlinked, with the total after each.
        Game.useOn(speaker, Direction.NORTH);
        assertEquals("§aSpeaker Linked! §7(Total: 1)", lastMessage());
        Game.useOn(array, Direction.NORTH);
        assertEquals("§aSpeaker Linked! §7(Total: 2)", lastMessage());
        Game.useOn(speaker, Direction.NORTH);
        assertEquals("§eSpeaker Unlinked. §7(Total: 1)", lastMessage());
        for (Level level : new Level[] { Game.server, Game.client })
            assertEquals(List.of(array), ((DevicePlayerBlockEntity) level.m_7702_(player)).getConnectedSpeakers());

        // Once the player block is broken, the next use reports the selection invalid and removes
        // "SelectedController"; the use after that sees no selection.
        Game.breakBlock(player);
        Game.useOn(speaker, Direction.NORTH);
        assertTrue(lastMessage().contains("Selected Controller not found or invalid."));
        assertFalse(stack.m_41784_().m_128441_("SelectedController"));
        Game.useOn(speaker, Direction.NORTH);
        assertTrue(lastMessage().contains("No Controller selected!"));
    }
}
