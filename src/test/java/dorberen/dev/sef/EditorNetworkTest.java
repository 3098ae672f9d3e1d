/*
 * Drives the mod's editor screens with simulated mouse input, checks the transform packets they
 * send, and checks how the server applies or ignores those packets. Each test starts from
 * TestHost.start() with the player near POS and an empty SimpleChannel.DELIVERED log, places a
 * block, opens its screen with the wrench, and finds and presses controls by label through widget,
 * slide and click. Results are read from the block entity in both Game.server and Game.client, so
 * each check covers the trip to the server and back to the client.
 */
package dorberen.dev.sef;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.simple.SimpleChannel;

import dorberen.dev.sef.blocks.SpeakerBlock;
import dorberen.dev.sef.blocks.entities.BlinderBlockEntity;
import dorberen.dev.sef.blocks.entities.FogMachineBlockEntity;
import dorberen.dev.sef.blocks.entities.SpeakerBlockEntity;
import dorberen.dev.sef.gui.DebugGui;
import dorberen.dev.sef.gui.EditorScreen;
import dorberen.dev.sef.network.PacketHandler;
import dorberen.dev.sef.network.UpdateBlinderPacket;
import dorberen.dev.sef.network.UpdateSpeakerPacket;
import dorberen.dev.sef.network.UpdateThrowerMachinePacket;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.registry.RegisterItems;
import standin.Game;

/** Editor screen, vector editor, fog machine angle packet. */
class EditorNetworkTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeEach
    void start() {
        TestHost.start();
        Game.moveTo(0.5, 64, 3.5, 0); // within reach of POS
        // Cleared so the assertions on DELIVERED see only the packets this test causes.
        SimpleChannel.DELIVERED.clear();
    }

    /**
     * The unchecked cast lets the caller choose the block entity type by assignment or by an
     * explicit type argument; a wrong type fails with ClassCastException where the result is used,
     * not inside this method.
     */
    private static <T> T be(Level level, BlockPos pos) {
        @SuppressWarnings("unchecked") T t = (T) level.m_7702_(pos);
        return t;
    }

    private static void place(Block block, BlockPos pos) {
        Game.hold(block);
        Game.useOn(pos, Direction.UP); // the clicked air cell is replaced
    }

    /**
     * Returns the first child of the open screen whose label contains the text, so a short label
     * that is part of a longer one matches whichever comes first in children order; no match
     * throws NoSuchElementException, which the blinder test relies on, and every child is cast to
     * AbstractWidget on the way.
     */
    private static AbstractWidget widget(String label) {
        return (AbstractWidget) MC.f_91080_.children().stream()
                .filter(c -> ((AbstractWidget) c).getMessage().getString().contains(label)).findFirst().orElseThrow();
    }

    /** Presses the slider at its left end and drags it to position pos (0..1), then lets go. */
    private static void slide(String label, double pos) {
        AbstractWidget s = widget(label);
        Screen screen = MC.f_91080_;
        // The drag runs 10 pixels below the top, across the width less 4 pixels on each side: on a
        // 200-pixel slider at x 100, pos 0.75 gives x0 = 104 and x = 104 + 0.75 * 192 = 248.
        double y = s.m_252907_() + 10, x0 = s.m_252754_() + 4, x = x0 + pos * (s.getWidth() - 8);
        screen.m_6375_(x0, y, 0);
        screen.mouseDragged(x, y, 0, x - x0, 0);
        screen.mouseReleased(x, y, 0);
    }

    private static void click(String label) {
        AbstractWidget b = widget(label);
        // The press and the release land on the button's horizontal centre with no drag between
        // them.
        double x = b.m_252754_() + b.getWidth() / 2.0, y = b.m_252907_() + 10;
        Screen screen = MC.f_91080_;
        screen.m_6375_(x, y, 0);
        screen.mouseReleased(x, y, 0);
    }

    /**
     * Angles are compared within 1e-4 and the offset by its distance to ofs within 1e-5, so an
     * error on any single axis fails.
     */
    private static void assertSpeaker(SpeakerBlockEntity s, float yaw, float pitch, float roll, Vec3 ofs, boolean local) {
        assertEquals(yaw, s.getYaw(), 1e-4);
        assertEquals(pitch, s.getPitch(), 1e-4);
        assertEquals(roll, s.getRoll(), 1e-4);
        assertEquals(0, s.getOffset().m_82554_(ofs), 1e-5);
        assertEquals(local, s.isLocalTransform());
    }

    @Test
    void editorScreenSendsSpeakerTransformsAndTheClientGetsThemBack() throws Exception {
        place(RegisterBlocks.T_ACOUSTICS_KS21.get(), POS);
        Game.hold(RegisterItems.WRENCH.get());
        // A crouching wrench use sets STATE to 1 and opens the editor; crouch is undone at once so
        // later uses are plain.
        Game.crouch(true);
        Game.useOn(POS, Direction.NORTH);
        Game.crouch(false);
        assertEquals(1, Game.server.m_8055_(POS).m_61143_(SpeakerBlock.STATE));
        assertInstanceOf(EditorScreen.class, MC.f_91080_);
        SpeakerBlockEntity server = be(Game.server, POS), client = be(Game.client, POS);

        slide("Yaw", 0.75);
        slide("Pitch", 0.25);
        slide("Roll", 0.5 + 45 / 360.0);
        slide("Offset X", 0.6);
        // The expected angles fit 360 * (pos - 0.5): 0.75 gives 90, 0.25 gives -90 and 0.5 +
        // 45/360 gives 45; Offset X at 0.6 gives 0.3.
        assertSpeaker(server, 90, -90, 45, new Vec3(0.3, 0, 0), false);
        assertSpeaker(client, 90, -90, 45, new Vec3(0.3, 0, 0), false);
        assertFalse(SimpleChannel.DELIVERED.isEmpty());
        // Every packet the slides caused went from client to server and carries the server player
        // as its sender.
        for (SimpleChannel.Delivery d : SimpleChannel.DELIVERED) {
            assertInstanceOf(UpdateSpeakerPacket.class, d.message());
            assertEquals(NetworkDirection.PLAY_TO_SERVER, d.context().getDirection());
            assertSame(Game.serverPlayer, d.context().getSender());
        }

        // A taller window: the game re-inits the screen, which reaches the snap sliders and the toggle.
        MC.f_91080_.m_6575_(MC, 427, 330);
        slide("Snap Angle", 0.9);      // index 5: 45 degrees
        slide("Snap Offset", 0.5);     // index 2: 1/8
        assertTrue(widget("Snap Angle").getMessage().getString().endsWith("45.0°"));
        assertTrue(widget("Snap Offset").getMessage().getString().endsWith("1/8"));
        // With the 45 degree snap, 100 degrees becomes 90 (100 / 45 = 2.2, rounded to 2), so yaw
        // ends where it was; Offset Y at 0.6 would be 0.3 and snaps to 0.25, two steps of 1/8.
        slide("Yaw", 0.5 + 100 / 360.0);
        slide("Offset Y", 0.6);
        // The toggle flips isLocalTransform from false to true and leaves the snapped angles and
        // offsets as they are.
        click("Transform: Global");
        assertSpeaker(server, 90, -90, 45, new Vec3(0.3, 0.25, 0), true);
        assertSpeaker(client, 90, -90, 45, new Vec3(0.3, 0.25, 0), true);
        assertNotNull(widget("Transform: Local")); // the toggle's label follows

        // Draws the screen into a 427 by 240 image; titles are matched with their § formatting
        // codes, and a pixel at (250, 5) that is not opaque black shows the panel was painted.
        GuiGraphics g = new GuiGraphics(427, 240);
        MC.f_91080_.m_88315_(g, 0, 0, 0);
        assertTrue(g.drawnStrings().stream().anyMatch(d -> d.text().equals("§6§lSpeaker Editor")));
        assertTrue(g.drawnStrings().stream().anyMatch(d -> d.text().equals("§3Yaw: 90.0°")));
        assertNotEquals(0xFF000000, g.getImage().getRGB(250, 5)); // the panel
        // The PNG goes under target; only its non-zero size is checked.
        Path png = Path.of("target", "editor-screen.png");
        g.writePng(png);
        assertTrue(Files.size(png) > 0);

        // The two reset buttons zero the angles and the offset on both sides but keep the local
        // transform setting.
        click("Reset Rotations");
        click("Reset Offsets");
        assertSpeaker(server, 0, 0, 0, Vec3.f_82478_, true);
        assertSpeaker(client, 0, 0, 0, Vec3.f_82478_, true);
    }

    @Test
    void blinderEditorMovesOnlyPitch() {
        // Unlike the speaker, the blinder editor opens from a use without crouching.
        place(RegisterBlocks.BLINDER_2_LEDS.get(), POS);
        Game.hold(RegisterItems.WRENCH.get());
        Game.useOn(POS, Direction.NORTH);
        assertInstanceOf(EditorScreen.class, MC.f_91080_);
        // Yaw and Roll sliders are on the blinder screen, since widget finds them, yet moving them
        // sends no packet.
        slide("Yaw", 0.75);
        slide("Roll", 0.75);
        assertTrue(SimpleChannel.DELIVERED.isEmpty());
        slide("Pitch", 0.25);
        assertInstanceOf(UpdateBlinderPacket.class, SimpleChannel.DELIVERED.get(0).message());
        assertEquals(-90, EditorNetworkTest.<BlinderBlockEntity>be(Game.server, POS).getPitch(), 1e-4);
        assertEquals(-90, EditorNetworkTest.<BlinderBlockEntity>be(Game.client, POS).getPitch(), 1e-4);
        assertThrows(NoSuchElementException.class, () -> widget("Offset X")); // no offsets for a blinder
        MC.f_91080_.keyPressed(256, 0, 0); // Escape
        assertNull(MC.f_91080_);
    }

    @Test
    void vectorEditorSlidersEditTheVector() {
        // The vector editor opens straight from a start vector (0.5, 0, 0); Y at 0.75 gives 0.5
        // and Z at 0 gives -1, which fits a -1..1 range, while X keeps its start value.
        MC.m_91152_(new DebugGui(new Vec3(0.5, 0, 0)));
        slide("Y:", 0.75);
        slide("Z:", 0.0);
        assertEquals(0, DebugGui.getVector().m_82554_(new Vec3(0.5, 0.5, -1)), 1e-9);
        click("Chiudi");
        assertNull(MC.f_91080_);
    }

    @Test
    void throwerMachinePacketSetsTheFogMachineAngle() {
        place(RegisterBlocks.FOG_MACHINE.get(), POS);
        // Sent from the client, the angle reaches the server's fog machine and comes back to the
        // client's copy.
        PacketHandler.INSTANCE.sendToServer(new UpdateThrowerMachinePacket(POS, 30f));
        assertEquals(30f, EditorNetworkTest.<FogMachineBlockEntity>be(Game.server, POS).getAngle());
        assertEquals(30f, EditorNetworkTest.<FogMachineBlockEntity>be(Game.client, POS).getAngle());
    }

    @Test
    void packetsForAPositionWithoutTheirBlockEntityChangeNothing() {
        // Each packet below names a position holding a block entity of another kind, or, for the
        // last one, a position at y 400 with no block at all.
        place(RegisterBlocks.FOG_MACHINE.get(), POS);
        BlockPos speakerPos = POS.m_7918_(2, 0, 0);
        place(RegisterBlocks.T_ACOUSTICS_KS21.get(), speakerPos);
        PacketHandler.INSTANCE.sendToServer(new UpdateSpeakerPacket(POS, 10, 20, 30, new Vec3(1, 1, 1), true));
        PacketHandler.INSTANCE.sendToServer(new UpdateBlinderPacket(speakerPos, 40));
        PacketHandler.INSTANCE.sendToServer(new UpdateThrowerMachinePacket(speakerPos, 50));
        PacketHandler.INSTANCE.sendToServer(new UpdateSpeakerPacket(new BlockPos(0, 400, 0), 10, 20, 30, Vec3.f_82478_, true));
        // All four are delivered and handled with no failure on their context, yet no block entity
        // changes.
        assertEquals(4, SimpleChannel.DELIVERED.size());
        SimpleChannel.DELIVERED.forEach(d -> assertNull(d.context().getFailure()));
        assertEquals(0f, EditorNetworkTest.<FogMachineBlockEntity>be(Game.server, POS).getAngle());
        assertSpeaker(be(Game.server, speakerPos), 0, 0, 0, Vec3.f_82478_, false);

        // Nor do they from a player more than 8 blocks from the block.
        BlockPos blinderPos = POS.m_7918_(-2, 0, 0);
        place(RegisterBlocks.BLINDER_2_LEDS.get(), blinderPos);
        // At z 12 the player is more than 8 blocks from every target, so even packets that match
        // their block's kind change nothing.
        Game.moveTo(0.5, 64, 12, 0);
        PacketHandler.INSTANCE.sendToServer(new UpdateSpeakerPacket(speakerPos, 10, 20, 30, new Vec3(1, 1, 1), true));
        PacketHandler.INSTANCE.sendToServer(new UpdateBlinderPacket(blinderPos, 40));
        PacketHandler.INSTANCE.sendToServer(new UpdateThrowerMachinePacket(POS, 50));
        assertEquals(0f, EditorNetworkTest.<FogMachineBlockEntity>be(Game.server, POS).getAngle());
        assertEquals(0f, EditorNetworkTest.<BlinderBlockEntity>be(Game.server, blinderPos).getPitch());
        assertSpeaker(be(Game.server, speakerPos), 0, 0, 0, Vec3.f_82478_, false);
    }
}
