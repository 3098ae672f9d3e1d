/*
 * Checks the flame thrower and fog machine in play, by their sounds and particles tick by tick,
 * and the block entity renderers by the poses they draw with. The player faces east, so each
 * placed machine faces west, and power comes from setting REDSTONE next to the machine on the
 * server. Sounds are read from SOUNDS.played() and active(), particles from f_91061_, and drawn
 * models from the list render() refills; expected positions are model offsets turned to the west
 * by hand.
 */
package dorberen.dev.sef;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Predicate;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.block.BlockRenderDispatcher.SingleBlock;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.Vec3;
import standin.Game;
import standin.Rendering;

import dorberen.dev.sef.blocks.BlinderBlock;
import dorberen.dev.sef.blocks.FlameThrower;
import dorberen.dev.sef.blocks.FogMachine;
import dorberen.dev.sef.blocks.SpeakerBlock;
import dorberen.dev.sef.blocks.SpeakerBumpBlock;
import dorberen.dev.sef.blocks.SpeakerLineArrayBlock;
import dorberen.dev.sef.blocks.entities.FlameThrowerBlockEntity;
import dorberen.dev.sef.network.PacketHandler;
import dorberen.dev.sef.network.UpdateBlinderPacket;
import dorberen.dev.sef.network.UpdateSpeakerPacket;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.registry.RegisterItems;

/** Flame thrower and fog machine (sounds, particles), block entity renderers. */
class MachinesRenderTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    private static final SoundManager SOUNDS = MC.m_91106_();
    private static final BlockState REDSTONE = Blocks.f_50330_.m_49966_();

    @BeforeEach
    void start() {
        TestHost.start();
        Game.moveTo(0, 1, 0, -90); // looks east: what the player places faces west
        // Cleared so played() lists only this test's sounds, in order.
        SOUNDS.played().clear();
    }

    /** A player places the block on a stone at (x, 0, z); returns where it went. */
    private static BlockPos place(Block block, int x, int z) {
        // The stone below gives the click a face to hit; using the block on its UP face puts the
        // new block one above, which is the position returned.
        BlockPos below = new BlockPos(x, 0, z);
        Game.server.m_7731_(below, Blocks.f_50069_.m_49966_(), 3);
        Game.hold(block);
        Game.useOn(below, Direction.UP);
        return below.m_7494_();
    }

    private static void assertPower(BlockPos pos, BooleanProperty power, boolean on) {
        // Both sides are checked, with the level's text as the message to show which one
        // disagrees.
        for (Level level : new Level[] { Game.server, Game.client })
            assertEquals(on, level.m_8055_(pos).m_61143_(power), level.toString());
    }

    private static void assertAt(double x, double y, double z, Vec3 v) {
        assertEquals(x, v.f_82479_, 1e-5, v.toString());
        assertEquals(y, v.f_82480_, 1e-5, v.toString());
        assertEquals(z, v.f_82481_, 1e-5, v.toString());
    }

    private static void assertAt(double x, double y, double z, Vector3f v) { assertAt(x, y, z, new Vec3(v.x, v.y, v.z)); }

    private static List<Particle> particles() { return MC.f_91061_.particles(); }

    private static List<ResourceLocation> played() { return SOUNDS.played().stream().map(SoundInstance::m_7904_).toList(); }

    private static ResourceLocation sef(String sound) { return new ResourceLocation("sef", sound); }

    /**
     * Matches an active sound by the block's centre in x and z only, with exact equality, so a
     * sound anywhere in that column counts.
     */
    private static boolean soundAt(BlockPos pos) {
        return SOUNDS.active().stream().anyMatch(s -> s.m_7772_() == pos.m_123341_() + 0.5 && s.m_7778_() == pos.m_123343_() + 0.5);
    }

    @Test
    void poweredFlameThrowerPlaysStartThenLoopAndSpawnsRisingFlames() {
        BlockPos machine = place(RegisterBlocks.FLAME_THROWER.get(), 0, 0), redstone = machine.m_7918_(0, 0, 1);
        // Setting REDSTONE here powers the machine on both server and client.
        Game.server.m_7731_(redstone, REDSTONE, 3);
        assertPower(machine, FlameThrower.POWER, true);
        Game.tick();
        // the start sound, then (once it has ended) its loop at the block
        assertEquals(List.of(sef("block.flame_thrower.start"), sef("block.flame_thrower.loop")), played());
        SoundInstance loop = SOUNDS.played().get(1);
        assertTrue(loop.m_7775_() && SOUNDS.m_120403_(loop));
        // The loop plays at the centre of the machine block at (0, 1, 0).
        assertAt(0.5, 1.5, 0.5, new Vec3(loop.m_7772_(), loop.m_7780_(), loop.m_7778_()));
        // one flame at the nozzle (0, 0.13, 0.18) turned to the west
        Particle flame = particles().get(0);
        assertEquals(1, particles().size());
        // Turning the nozzle west maps its z of 0.18 onto -x: x = 0.5 - 0.18 = 0.32 and y = 1.5 +
        // 0.13 = 1.63.
        assertAt(0.32, 1.63, 0.5, flame.position());

        double y = flame.position().f_82480_;
        float size = ((SingleQuadParticle) flame).quadSize(), alpha = flame.alpha();
        // For each tick of the first flame's lifetime exactly one new flame appears while the
        // first keeps climbing.
        for (int tick = 1; tick <= flame.lifetime(); tick++) {
            Game.tick();
            assertEquals(1, particles().stream().filter(p -> p.age() == 0).count(), "one new flame a tick");
            assertTrue(flame.position().f_82480_ > y, "rises");
            y = flame.position().f_82480_;
        }
        // Over its life the flame grows by more than 0.5 in size and loses more than 0.4 in alpha.
        assertTrue(((SingleQuadParticle) flame).quadSize() > size + 0.5f && flame.alpha() < alpha - 0.4f);
        Tesselator.m_85913_().clearDrawn();
        MC.f_91061_.render(0);
        // Cleared first so the first recorded quad comes from this render, and its first vertex,
        // belonging to the oldest particle, must be black.
        BufferBuilder.Vertex corner = Tesselator.m_85913_().drawn().get(0).vertices().get(0); // the oldest particle's quad
        assertEquals(List.of(0, 0, 0), List.of(corner.r(), corner.g(), corner.b()), "faded to black");
        // One tick past its lifetime the flame is dead and gone from the list.
        Game.tick();
        assertFalse(flame.m_107276_() || particles().contains(flame));

        Game.breakBlock(redstone);
        assertPower(machine, FlameThrower.POWER, false);
        Game.tick();
        // Losing power stops the loop within a tick, and every particle left is older than this
        // tick.
        assertFalse(SOUNDS.m_120403_(loop));
        assertTrue(particles().stream().allMatch(p -> p.age() > 0), "no new flames");

        Game.server.m_7731_(redstone, REDSTONE, 3);
        Game.tick();
        // Power again plays start and loop a second time, four sounds in all; breaking the machine
        // then ends its sound within two ticks and starts no other.
        assertEquals(4, SOUNDS.played().size());
        assertTrue(soundAt(machine));
        Game.breakBlock(machine);
        Game.tick(2);
        assertFalse(soundAt(machine));
        assertEquals(4, SOUNDS.played().size());
    }

    @Test
    void fogDriftsAlongTheFacingFadesAndExpiresAfter140Ticks() {
        BlockPos machine = place(RegisterBlocks.FOG_MACHINE.get(), 0, 0);
        Game.server.m_7731_(machine.m_7918_(0, 0, 1), REDSTONE, 3);
        assertPower(machine, FogMachine.POWER, true);
        Game.tick();
        assertEquals(List.of(sef("block.fog_machine.start"), sef("block.fog_machine.loop")), played());
        Particle fog = particles().get(0);
        Vec3 start = fog.position();
        // Turning the outlet west: x = 0.5 - 0.52 = -0.02 and y = 1.5 - 0.3 = 1.2.
        assertAt(-0.02, 1.2, 0.5, start); // outlet (0, -0.3, 0.52) turned to the west
        Game.tick(10);
        assertTrue(fog.position().f_82479_ < start.f_82479_ - 0.5, "drifts west");
        // The fog keeps its height exactly while it drifts.
        assertEquals(start.f_82480_, fog.position().f_82480_);
        Game.tick(130);
        // At age 140 the fog is still alive but nearly transparent; the next tick removes it.
        assertEquals(140, fog.age());
        assertTrue(fog.m_107276_() && fog.alpha() > 0 && fog.alpha() < 0.1f, "faded: " + fog.alpha());
        Game.tick();
        assertFalse(fog.m_107276_() || particles().contains(fog));
    }

    private static List<SingleBlock> drawn(Predicate<BlockState> which) {
        // Sees only draws since the last render() call, because render() clears the recorded list
        // first.
        return MC.m_91289_().rendered.stream().filter(r -> which.test(r.state())).toList();
    }

    /**
     * Maps a model-space point through the draw's pose; (0.5, 0.5, 0.5) is the model's centre.
     */
    private static Vector3f at(SingleBlock r, float x, float y, float z) { return r.pose().transformPosition(new Vector3f(x, y, z)); }

    /**
     * Maps a direction without the translation, so only the rotations show.
     */
    private static Vector3f dir(SingleBlock r, float x, float y, float z) { return r.pose().transformDirection(new Vector3f(x, y, z)); }

    private static void render() {
        MC.m_91289_().clear();
        Rendering.render(Game.client);
    }

    @Test
    void renderersDrawTheVisibleModelsWithTheEntityTransform() {
        // Blocks stand two apart along x at y 1, all facing west: speaker at 0, line array at 2, a
        // second speaker left as it is at 4, blinder at 6 and flame thrower at 8.
        BlockPos speaker = place(RegisterBlocks.NEXUS_6.get(), 0, 0), array = place(RegisterBlocks.T_ACOUSTICS_K1.get(), 2, 0);
        place(RegisterBlocks.NEXUS_6.get(), 4, 0);
        BlockPos blinder = place(RegisterBlocks.BLINDER_2_LEDS.get(), 6, 0), thrower = place(RegisterBlocks.FLAME_THROWER.get(), 8, 0);
        Game.hold(RegisterBlocks.K1_BUMP.get());
        Game.useOn(speaker, Direction.UP);
        BlockPos bump = speaker.m_7494_();
        Game.server.m_7731_(bump.m_7918_(0, 0, 1), Blocks.f_50069_.m_49966_(), 3); // a neighbour update hides the bump
        // the wrench hides the speaker and the line array; the editor sends their transforms
        Game.hold(RegisterItems.WRENCH.get());
        Game.crouch(true);
        Game.useOn(speaker, Direction.NORTH);
        Game.useOn(array, Direction.NORTH);
        // Closes the editor the wrench opened; the transforms are then sent as packets directly.
        MC.m_91152_(null);
        PacketHandler.INSTANCE.sendToServer(new UpdateSpeakerPacket(speaker, 20, 30, 0, new Vec3(0.25, 0, 0), true));
        PacketHandler.INSTANCE.sendToServer(new UpdateSpeakerPacket(array, 0, 0, 30, new Vec3(0, 0.25, 0), false));
        PacketHandler.INSTANCE.sendToServer(new UpdateBlinderPacket(blinder, 45));
        ((FlameThrowerBlockEntity) Game.client.m_7702_(thrower)).setAngle(30);
        Game.tick();
        render();

        // speaker: offset x turned to the west; pitch up and yaw in its own frame
        SingleBlock s = drawn(b -> b.m_60734_() instanceof SpeakerBlock).get(0);
        // Only the wrench-hidden speaker is drawn by its renderer, once, with STATE set back to 0
        // in the drawn state.
        assertEquals(1, drawn(b -> b.m_60734_() instanceof SpeakerBlock).size(), "the visible one is not drawn again");
        assertEquals(Game.client.m_8055_(speaker).m_61124_(SpeakerBlock.STATE, 0), s.state());
        // The local x offset of 0.25 lands on +z for a west-facing block, moving the centre from
        // (0.5, 1.5, 0.5) to (0.5, 1.5, 0.75).
        assertAt(0.5, 1.5, 0.75, at(s, 0.5f, 0.5f, 0.5f));
        double c20 = Math.cos(Math.toRadians(20)), s20 = Math.sin(Math.toRadians(20)), c30 = Math.cos(Math.toRadians(30));
        // The front, -x in model space, tips up by pitch 30 (y = sin 30 = 0.5) and turns by yaw 20
        // within that frame, giving (-cos20 cos30, 0.5, sin20 cos30).
        assertAt(-c20 * c30, 0.5, s20 * c30, dir(s, -1, 0, 0));
        // line array: global roll about the world's Z axis tips its west front
        SingleBlock a = drawn(b -> b.m_60734_() instanceof SpeakerLineArrayBlock).get(0);
        assertEquals(0, a.state().m_61143_(SpeakerLineArrayBlock.ANGLE));
        // The global y offset of 0.25 lifts the centre to 1.75, and the 30 degree roll about world
        // Z tips the west front down to (-cos30, -0.5, 0).
        assertAt(2.5, 1.75, 0.5, at(a, 0.5f, 0.5f, 0.5f));
        assertAt(-c30, -0.5, 0, dir(a, -1, 0, 0));
        // bump: its plain model with the speaker's yaw about its centre
        SingleBlock u = drawn(b -> b.m_60734_() instanceof SpeakerBumpBlock).get(0);
        assertEquals(0, u.state().m_61143_(SpeakerBumpBlock.STATE));
        // The bump is drawn at its own centre with only the speaker's yaw of 20, not its pitch or
        // offset.
        assertAt(0.5, 2.5, 0.5, at(u, 0.5f, 0.5f, 0.5f));
        assertAt(-c20, 0, s20, dir(u, -1, 0, 0));
        // flame thrower: model 1, at its offset, rolled by its angle about its front
        SingleBlock f = drawn(b -> b.m_60734_() instanceof FlameThrower).get(0);
        assertEquals(1, f.state().m_61143_(FlameThrower.MODEL));
        // The thrower model sits off its block centre at (8.31, 1.38, 0.5); the 30 degree angle
        // keeps the front on -x and turns the up vector so its y is cos 30.
        assertAt(8.31, 1.38, 0.5, at(f, 0.5f, 0.5f, 0.5f));
        assertAt(-1, 0, 0, dir(f, -1, 0, 0));
        assertEquals(c30, dir(f, 0, 1, 0).y, 1e-5);

        // blinder: model 1 then 2; powered, model 3 at full light; all tilted up towards its light
        List<SingleBlock> l = drawn(b -> b.m_60734_() instanceof BlinderBlock);
        // Unpowered, the blinder draws models 1 and 2 in that order; once powered, the second draw
        // becomes model 3.
        assertEquals(List.of(1, 2), l.stream().map(r -> r.state().m_61143_(BlinderBlock.MODEL)).toList());
        Game.server.m_7731_(blinder.m_7918_(0, 0, 1), REDSTONE, 3);
        Game.tick();
        render();
        l = drawn(b -> b.m_60734_() instanceof BlinderBlock);
        assertEquals(List.of(1, 3), l.stream().map(r -> r.state().m_61143_(BlinderBlock.MODEL)).toList());
        assertEquals(0xF000F0, l.get(1).packedLight());
        assertEquals(l.get(0).pose(), l.get(1).pose(), "the pose stack is left as found");
        // Powering also puts a LIGHT_SOURCE block in the client level at the position checked.
        assertTrue(Game.client.m_8055_(blinder.m_7918_(-11, 11, 0)).m_60713_(RegisterBlocks.LIGHT_SOURCE.get()));
        double h = Math.sqrt(0.5);
        // Pitch 45 turns the front from -x to (-sqrt 0.5, sqrt 0.5, 0).
        assertAt(-h, h, 0, dir(l.get(1), -1, 0, 0));
        // the flame thrower seen from 20 blocks away, well within the render distance, is still drawn
        assertTrue(Rendering.render(Game.client, new Vec3(8.5, 1.5, 20.5)).drawn().contains(Game.client.m_7702_(thrower)));
    }
}
