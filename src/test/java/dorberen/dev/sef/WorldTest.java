/*
 * Exercises the mod's blocks in a world driven through Game: each test places blocks the way a
 * player does, then checks block states, shapes and links after ticks, neighbour changes, breaking
 * and reloading. assertBoth reads every checked state from both Game.server and Game.client, so
 * each assertion covers the server logic and what reached the client. Before each test the player
 * stands at (0,1,0) with yaw -90, and the facings asserted below follow from that view. The load
 * helper rebuilds a blinder from a saved tag to test what a reloaded world does with its light.
 */
package dorberen.dev.sef;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import standin.Game;

import dorberen.dev.sef.blocks.BlinderBlock;
import dorberen.dev.sef.blocks.SpeakerBumpBlock;
import dorberen.dev.sef.blocks.SpeakerLineArrayBlock;
import dorberen.dev.sef.blocks.entities.BlinderBlockEntity;
import dorberen.dev.sef.blocks.entities.DevicePlayerBlockEntity;
import dorberen.dev.sef.blocks.parts.StructurePartBlock;
import dorberen.dev.sef.blocks.types.SpeakerType;
import dorberen.dev.sef.config.ConfigManager;
import dorberen.dev.sef.entities.GenericMountingEntity;
import dorberen.dev.sef.network.PacketHandler;
import dorberen.dev.sef.network.UpdateBlinderPacket;
import dorberen.dev.sef.registry.RegisterBlocks;

/** Placing, dropping links, blinder light, bumps, seats, stage structures. */
class WorldTest {
    /**
     * Every placed block in these tests stands on STONE, set with flag 3 just before the use.
     */
    private static final BlockState STONE = Blocks.f_50069_.m_49966_(), AIR = Blocks.f_50016_.m_49966_();

    /**
     * Runs before every test: TestHost.start, then the player is moved to the same spot and view,
     * so placements and expected facings do not depend on earlier tests.
     */
    @BeforeEach
    void start() {
        TestHost.start();
        Game.moveTo(0, 1, 0, -90); // looks east
    }

    /** A player places the block on a stone at (x, 0, z); returns where it went. */
    private static BlockPos place(Block block, int x, int z) { return placeOn(block, new BlockPos(x, 0, z)); }

    /**
     * Returns below.m_7494_(), where the block is expected to land; it does not check that
     * placement worked, so callers assert the state themselves.
     */
    private static BlockPos placeOn(Block block, BlockPos below) {
        Game.server.m_7731_(below, STONE, 3);
        Game.hold(block);
        Game.useOn(below, Direction.UP);
        return below.m_7494_();
    }

    /**
     * Checks one position in both levels; the message holds the level, position and actual state,
     * so a failure shows which side disagrees.
     */
    private static void assertBoth(BlockPos pos, java.util.function.Predicate<BlockState> check) {
        for (Level level : new Level[] { Game.server, Game.client })
            assertTrue(check.test(level.m_8055_(pos)), level + " " + pos + " " + level.m_8055_(pos));
    }

    /**
     * Boxes of the server state's shape, compared as a list, so both the boxes and their order
     * must match.
     */
    private static List<AABB> shape(BlockPos pos) { return Game.server.m_8055_(pos).m_60808_(Game.server, pos).m_83299_(); }

    /**
     * Converts pixel coordinates to block units by dividing by 16; px(8, 0, 0, 16, 16, 16) spans x
     * 0.5 to 1.0 and the full height.
     */
    private static AABB px(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new AABB(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    @Test
    void placedBlocksFaceThePlayerAndTurnTheirShapes() {
        List<Block> blocks = List.of(RegisterBlocks.T_ACOUSTICS_DVSUB.get(), RegisterBlocks.T_ACOUSTICS_K1.get(), RegisterBlocks.BLINDER_2_LEDS.get(),
                RegisterBlocks.FLAME_THROWER.get(), RegisterBlocks.FOG_MACHINE.get(), RegisterBlocks.MUSIC_PLAYER.get(),
                RegisterBlocks.DESK_C3500.get(), RegisterBlocks.STAGE_BARRIER.get());
        // Block i stands on z = 2i (0, 2, … 14), one free column between each; looking east, the
        // player places each one facing WEST.
        for (int i = 0; i < blocks.size(); i++) {
            Block block = blocks.get(i);
            assertBoth(place(block, 0, 2 * i), s -> s.m_60713_(block) && s.m_61143_(BlockStateProperties.f_61374_) == Direction.WEST);
        }
        // Index 1, the K1 at z 2, is also expected to take TYPE MID when placed alone.
        assertBoth(new BlockPos(0, 1, 2), s -> s.m_61143_(SpeakerLineArrayBlock.TYPE) == SpeakerType.MID);
        // laptop (3,0,1)-(13,8,9) facing north, turned to the west
        assertEquals(List.of(px(1, 0, 3, 9, 8, 13)), shape(new BlockPos(0, 1, 10)));
        // Index 7 at z 14 is the stage barrier: two boxes, a 2-pixel slab 24 pixels tall, then a
        // 1-pixel base.
        assertEquals(List.of(px(6, 0, 0, 8, 24, 16), px(0, 0, 0, 6, 1, 16)), shape(new BlockPos(0, 1, 14)));

        BlockPos stone = new BlockPos(5, 1, 5);
        Game.server.m_7731_(stone, STONE, 3);
        Game.hold(RegisterBlocks.QUAD_TRUSS_PILLAR.get());
        // The truss pillar is used on the stone's east face, then its north face; its axis follows
        // the face clicked, X for the east neighbour and Z for the north one.
        Game.useOn(stone, Direction.EAST);
        Game.useOn(stone, Direction.NORTH);
        assertBoth(stone.m_7918_(1, 0, 0), s -> s.m_61143_(BlockStateProperties.f_61365_) == Direction.Axis.X);
        assertBoth(stone.m_7918_(0, 0, -1), s -> s.m_61143_(BlockStateProperties.f_61365_) == Direction.Axis.Z);
    }

    @Test
    void musicPlayerDropsLinksToBrokenSpeakersOnTheHundredTickCheck() {
        BlockPos player = place(RegisterBlocks.MUSIC_PLAYER.get(), 0, 0);
        BlockPos kept = place(RegisterBlocks.T_ACOUSTICS_DVSUB.get(), 2, 0), broken = place(RegisterBlocks.T_ACOUSTICS_K1.get(), 4, 0);
        DevicePlayerBlockEntity server = (DevicePlayerBlockEntity) Game.server.m_7702_(player);
        server.addSpeaker(kept);
        server.addSpeaker(broken);
        Game.breakBlock(broken);
        // Ticks until game time is one short of a multiple of 100; the next assert proves a broken
        // speaker stays linked until the hundred-tick check runs.
        while (Game.server.m_46467_() % 100 != 99)
            Game.tick();
        assertEquals(List.of(kept, broken), server.getConnectedSpeakers());
        // This tick reaches the check: the broken link is dropped on the server, and the client
        // entity shows the same list.
        Game.tick();
        assertEquals(List.of(kept), server.getConnectedSpeakers());
        assertEquals(List.of(kept), ((DevicePlayerBlockEntity) Game.client.m_7702_(player)).getConnectedSpeakers());
    }

    @Test
    void poweredBlinderPlacesItsLightAlongFacingAndPitch() {
        // Yaw 0 looks south, so the blinder faces north and its light goes toward negative z.
        Game.moveTo(0, 1, 5, 0); // looks south: the blinder faces north
        BlockPos blinder = place(RegisterBlocks.BLINDER_2_LEDS.get(), 0, 0), light = blinder.m_7918_(0, 0, -5);
        // Stone 6 north stops the beam, so the light sits on the last free cell, 5 north of the
        // blinder.
        Game.server.m_7731_(blinder.m_7918_(0, 0, -6), STONE, 3);
        BlockPos redstone = blinder.m_7918_(1, 0, 0);
        Game.server.m_7731_(redstone, Blocks.f_50330_.m_49966_(), 3);
        // A second powered blinder, 8 LEDs at x 4, has nothing solid ahead and its light lands at
        // its reach, 47 north.
        BlockPos far = place(RegisterBlocks.BLINDER_8_LEDS.get(), 4, 0);
        Game.server.m_7731_(far.m_7918_(1, 0, 0), Blocks.f_50330_.m_49966_(), 3);
        // One tick after power is set is enough for the POWER state and both lights to show.
        Game.tick();
        assertBoth(blinder, s -> s.m_61143_(BlinderBlock.POWER));
        assertBoth(light, s -> s.m_60713_(RegisterBlocks.LIGHT_SOURCE.get()));
        assertBoth(far.m_7918_(0, 0, -47), s -> s.m_60713_(RegisterBlocks.LIGHT_SOURCE.get())); // reach 47, nothing solid

        // The pitch change goes through the packet as a client would send it; the tick applies it.
        PacketHandler.INSTANCE.sendToServer(new UpdateBlinderPacket(blinder, 45));
        Game.tick();
        // 45 degrees up: nothing solid within 16 steps, so the light sits at the end of the reach
        BlockPos raised = blinder.m_7918_(0, 11, -11);
        // The level light is gone once pitch is 45; the new one sits 11 up and 11 north, about 16
        // × sin 45° ≈ 11.3 on each axis.
        assertBoth(light, BlockState::m_60795_);
        assertBoth(raised, s -> s.m_60713_(RegisterBlocks.LIGHT_SOURCE.get()));
        // Tag taken while powered with pitch 45 and the light at raised; every load below reads
        // this same tag.
        CompoundTag saved = Game.server.m_7702_(blinder).m_187480_();

        // Taking the power away removes the light; setting it again brings it back, and breaking
        // the blinder removes it once more.
        Game.breakBlock(redstone);
        Game.tick();
        assertBoth(raised, BlockState::m_60795_);
        Game.server.m_7731_(redstone, Blocks.f_50330_.m_49966_(), 3);
        Game.tick();
        assertTrue(Game.server.m_8055_(raised).m_60713_(RegisterBlocks.LIGHT_SOURCE.get()));
        Game.breakBlock(blinder);
        assertBoth(raised, BlockState::m_60795_);

        // the world saved then loads again: a powered blinder still knows its light, an unpowered one clears it
        BlockState powered = RegisterBlocks.BLINDER_2_LEDS.get().m_49966_().m_61124_(BlinderBlock.POWER, true);
        // Loaded powered with its light in place, the entity reads pitch 45 back from the tag.
        assertEquals(45, load(blinder, powered, raised, saved).getPitch());
        Game.server.m_7731_(redstone, Blocks.f_50330_.m_49966_(), 3);
        // Pitch 0 moves the light off raised onto the level beam, 16 north.
        PacketHandler.INSTANCE.sendToServer(new UpdateBlinderPacket(blinder, 0));
        Game.tick();
        assertBoth(raised, BlockState::m_60795_);
        assertBoth(blinder.m_7918_(0, 0, -16), s -> s.m_60713_(RegisterBlocks.LIGHT_SOURCE.get()));
        // Loaded unpowered, the light the tag points at is cleared.
        load(blinder, powered.m_61124_(BlinderBlock.POWER, false), raised, saved);
        assertBoth(raised, BlockState::m_60795_);

        // its chunk unloads: saved, then setRemoved takes the light down; loaded again, the light comes back
        load(blinder, powered, raised, saved).m_7651_();
        assertBoth(raised, BlockState::m_60795_);
        load(blinder, powered, null, saved);
        Game.server.m_7731_(redstone, Blocks.f_50330_.m_49966_(), 3);
        Game.tick();
        assertBoth(raised, s -> s.m_60713_(RegisterBlocks.LIGHT_SOURCE.get()));
    }

    /** As a saved world loads: its blocks, then the blinder's block entity read from its tag. */
    private static BlinderBlockEntity load(BlockPos pos, BlockState state, BlockPos light, CompoundTag saved) {
        // Game.start comes first, then the blocks, then the entity, in the order a saved world
        // brings them back.
        Game.start();
        // The light is set before the entity reads its tag, so the entity finds its light already
        // there; null leaves that cell unset.
        if (light != null)
            Game.server.m_7731_(light, RegisterBlocks.LIGHT_SOURCE.get().m_49966_(), 3);
        Game.server.m_7731_(pos, state, 3);
        BlinderBlockEntity loaded = new BlinderBlockEntity(pos, state);
        // The entity reads the tag before it is added to the server level.
        loaded.m_142466_(saved);
        Game.server.m_151523_(loaded);
        return loaded;
    }

    @Test
    void bumpOnASpeakerHidesOnlyWhenTheConfigAllows() {
        BlockPos speaker = place(RegisterBlocks.T_ACOUSTICS_DVSUB.get(), 0, 0);
        Game.hold(RegisterBlocks.K1_BUMP.get());
        Game.useOn(speaker, Direction.UP);
        // A bump set on a speaker takes STATE 1 at once; the lone bump on stone stays 0.
        assertBoth(speaker.m_7494_(), s -> s.m_61143_(SpeakerBumpBlock.STATE) == 1); // hidden as placed
        BlockPos bump = speaker.m_7494_(), lone = placeOn(RegisterBlocks.K1_BUMP.get(), new BlockPos(2, 1, 0));
        // a neighbour update reaches both bumps
        BlockPos redstone = bump.m_7918_(1, 0, 0);
        // The block set at redstone sits between bump and lone, one cell from each, so both get a
        // neighbour update.
        Game.server.m_7731_(redstone, Blocks.f_50330_.m_49966_(), 3);
        assertBoth(bump, s -> s.m_61143_(SpeakerBumpBlock.STATE) == 1);
        assertBoth(lone, s -> s.m_61143_(SpeakerBumpBlock.STATE) == 0);
        // With rotation turned off in the config, the next neighbour update sets the speaker bump
        // back to STATE 0.
        ConfigManager.CAN_ROTATE_SPK_BUMPS.set(false);
        try {
            Game.breakBlock(redstone);
            assertBoth(bump, s -> s.m_61143_(SpeakerBumpBlock.STATE) == 0);
        } finally {
            // Restored in finally, so a failed assertion does not leave the setting off for later
            // tests in the same JVM.
            ConfigManager.CAN_ROTATE_SPK_BUMPS.set(true);
        }
    }

    /**
     * Counts mounting entities on the server, the one way the test sees a seat in use.
     */
    private static long seats() { return Game.server.entities().stream().filter(e -> e instanceof GenericMountingEntity).count(); }

    @Test
    void seatMountsThePlayerOnceAndGoesWithRiderOrBlock() {
        BlockPos seat = place(RegisterBlocks.THEATRE_SEAT_RED.get(), 0, 0), other = place(RegisterBlocks.THEATRE_SEAT_RED.get(), 2, 0);
        Game.useOn(seat, Direction.UP);
        assertInstanceOf(GenericMountingEntity.class, Game.serverPlayer.m_20202_());
        // The seat is at y 1; its mount entity sits 0.15 above it.
        assertEquals(1.15, Game.serverPlayer.m_20202_().m_20186_(), 1e-6);
        // Using this seat again or the other one keeps a single mount entity.
        Game.useOn(seat, Direction.UP);
        Game.useOn(other, Direction.UP);
        assertEquals(1, seats());
        // Crouching and ticking dismounts the player and the mount entity goes away.
        Game.crouch(true);
        Game.tick();
        assertFalse(Game.serverPlayer.m_20159_());
        assertEquals(0, seats());
        Game.crouch(false);
        Game.useOn(other, Direction.UP);
        // Breaking the block under a seated player also dismounts them and removes the mount.
        Game.breakBlock(other);
        Game.tick();
        assertFalse(Game.serverPlayer.m_20159_());
        assertEquals(0, seats());
    }

    @Test
    void stageFloorFillsItsThreeByThreeAndBreaksAsAWhole() {
        for (Block block : List.of(RegisterBlocks.STAGE_3x3_FLOOR.get(), RegisterBlocks.STAGE_3x3_SUSTAIN.get())) {
            // Centres at x 0 and x 10 keep the two 3×3 structures apart.
            BlockPos center = place(block, block == RegisterBlocks.STAGE_3x3_FLOOR.get() ? 0 : 10, 0);
            assertBoth(center, s -> s.m_60713_(block));
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++)
                    if (dx != 0 || dz != 0) {
                        // Part offsets run 0 to 2, not -1 to 1; the cell at dx 1, dz -1 stores
                        // OFFSET_X 2, OFFSET_Z 0.
                        int ox = dx + 1, oz = dz + 1;
                        assertBoth(center.m_7918_(dx, 0, dz), s -> s.m_60713_(RegisterBlocks.COLLISION_PART.get())
                                && s.m_61143_(StructurePartBlock.OFFSET_X) == ox && s.m_61143_(StructurePartBlock.OFFSET_Z) == oz
                                && s.m_61143_(StructurePartBlock.SIZE) == 3);
                    }
            // Breaking a corner part clears the centre and all eight parts.
            Game.breakBlock(center.m_7918_(1, 0, -1));
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++)
                    assertBoth(center.m_7918_(dx, 0, dz), BlockState::m_60795_);
        }
        // Stone at (6,1,1) falls inside the 3×3 around (5,1,0), so that placement fails and the
        // centre stays m_60795_.
        Game.server.m_7731_(new BlockPos(6, 1, 1), STONE, 3);
        assertBoth(place(RegisterBlocks.STAGE_3x3_FLOOR.get(), 5, 0), BlockState::m_60795_);

        BlockPos stairs = place(RegisterBlocks.STAGE_STAIRS.get(), 0, 4), roof = place(RegisterBlocks.STAGE_ROOF.get(), 0, 6),
                panel = place(RegisterBlocks.COVER_PANEL.get(), 0, 8);
        for (BlockPos pos : List.of(stairs, roof, panel))
            assertBoth(pos, s -> s.m_61143_(BlockStateProperties.f_61374_) == Direction.WEST);
        // Facing west, stairs, roof and cover panel take these boxes; the panel is the 2-pixel
        // slab on the east side.
        assertEquals(List.of(px(8, 0, 0, 16, 16, 16)), shape(stairs));
        assertEquals(List.of(px(0, 0, 0, 16, 4, 16)), shape(roof));
        assertEquals(List.of(px(14, 0, 0, 16, 16, 16)), shape(panel));
    }
}
