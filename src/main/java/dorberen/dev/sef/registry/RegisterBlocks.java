/*
 * Declares the mod's blocks, block items and block entity types through Forge deferred registers,
 * and attaches those registers to the mod event bus. Each block is queued in one of several group
 * registers by a helper. The helper also queues a BlockItem of the same name in
 * RegisterItems.SEF_ITEMS. The speaker, device, bump and light block entity types are built lazily
 * by scanning their group register for blocks of the expected class, so a block's group decides
 * which block entity it gets. Static field initializers queue all entries when the class loads,
 * and register(IEventBus) then hands the registers to the bus so Forge can later call the
 * suppliers.
 */
package dorberen.dev.sef.registry;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorberen.dev.sef.SEFMain;
import dorberen.dev.sef.blocks.BlinderBlock;
import dorberen.dev.sef.blocks.Custom3x1x3Floor;
import dorberen.dev.sef.blocks.Custom3x1x3Sust;
import dorberen.dev.sef.blocks.CustomStairBlock;
import dorberen.dev.sef.blocks.DevicePlayerBlock;
import dorberen.dev.sef.blocks.FlameThrower;
import dorberen.dev.sef.blocks.FogMachine;
import dorberen.dev.sef.blocks.MultiDirStructBlock;
import dorberen.dev.sef.blocks.PanelBlock;
import dorberen.dev.sef.blocks.SeatBlock;
import dorberen.dev.sef.blocks.SpeakerBlock;
import dorberen.dev.sef.blocks.SpeakerBumpBlock;
import dorberen.dev.sef.blocks.SpeakerLineArrayBlock;
import dorberen.dev.sef.blocks.StructBarrierBlock;
import dorberen.dev.sef.blocks.StructBlock;
import dorberen.dev.sef.blocks.StructDirBlock;
import dorberen.dev.sef.blocks.StructHalfBlock;
import dorberen.dev.sef.blocks.StructureRoof;
import dorberen.dev.sef.blocks.entities.BlinderBlockEntity;
import dorberen.dev.sef.blocks.entities.DevicePlayerBlockEntity;
import dorberen.dev.sef.blocks.entities.FlameThrowerBlockEntity;
import dorberen.dev.sef.blocks.entities.FogMachineBlockEntity;
import dorberen.dev.sef.blocks.entities.SpeakerBlockEntity;
import dorberen.dev.sef.blocks.entities.SpeakerBumpBlockEntity;
import dorberen.dev.sef.blocks.parts.LightSource;
import dorberen.dev.sef.blocks.parts.StructurePartBlock;
import dorberen.dev.sef.blocks.types.SpeakerType;
import dorberen.dev.sef.utils.Vec6;
import dorberen.dev.sef.utils.VoxelUtils;

/**
 * Many public fields below are never read inside this class. They act as handles that can be
 * resolved with get() once registration has run.
 */
@SuppressWarnings("unused")
public class RegisterBlocks {
	/**
	 * Java runs static initializers from top to bottom. These register fields must stay above
	 * every field that calls register on them, or they would still be null when those fields
	 * initialize.
	 */
	public static final DeferredRegister<Block> SEF_SPEAKERS = DeferredRegister.create(ForgeRegistries.BLOCKS, SEFMain.MODID);
	public static final DeferredRegister<Block> SEF_DEVICES = DeferredRegister.create(ForgeRegistries.BLOCKS, SEFMain.MODID);
	public static final DeferredRegister<Block> SEF_BUMPS = DeferredRegister.create(ForgeRegistries.BLOCKS, SEFMain.MODID);
	public static final DeferredRegister<Block> SEF_LIGHTS = DeferredRegister.create(ForgeRegistries.BLOCKS, SEFMain.MODID);
	public static final DeferredRegister<Block> SEF_MACHINES = DeferredRegister.create(ForgeRegistries.BLOCKS, SEFMain.MODID);
	public static final DeferredRegister<Block> SEF_BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, SEFMain.MODID);
	/**
	 * All seven block registers write into the same blocks registry under SEFMain.MODID. A name
	 * must therefore be unique across every group, not just within one.
	 */
	public static final DeferredRegister<Block> SEF_PARTS = DeferredRegister.create(ForgeRegistries.BLOCKS, SEFMain.MODID);
	/**
	 * Block entity types live in a separate registry. That is why names such as "light" and
	 * "flame_thrower" are used here and also by blocks without clashing.
	 */
	public static final DeferredRegister<BlockEntityType<?>> SEF_BE = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, SEFMain.MODID);

	/**
	 * The supplier runs only when Forge fills the block entity registry, after blocks exist, so
	 * get() on each SEF_SPEAKERS entry succeeds. The filter keeps SpeakerBlock and
	 * SpeakerLineArrayBlock instances, which covers every speaker entry below. A speaker of any
	 * other class queued with registerSpeaker would be left out of this type's block list.
	 */
	public static final RegistryObject<BlockEntityType<SpeakerBlockEntity>> SPEAKER_BE = SEF_BE.register("speaker", () -> {
		Block[] blocks = SEF_SPEAKERS.getEntries().stream().map(RegistryObject::get).filter(block -> block instanceof SpeakerBlock || block instanceof SpeakerLineArrayBlock).toArray(Block[]::new);
		// The entity constructor reference and the collected block array are handed to
		// BlockEntityType.Builder. The array is computed once, when the supplier runs.
		return BlockEntityType.Builder.m_155273_(SpeakerBlockEntity::new, blocks).m_58966_(null);
	});

	/**
	 * Only entries queued with registerDevices are scanned here. The StructDirBlock consoles in
	 * the devices section use registerBlock, so they get no DevicePlayerBlockEntity; only labtop
	 * and tioneer_cdj_3000 match.
	 */
	public static final RegistryObject<BlockEntityType<DevicePlayerBlockEntity>> MUSIC_PLAYER_BE = SEF_BE.register("device", () -> {
		Block[] blocks = SEF_DEVICES.getEntries().stream().map(RegistryObject::get).filter(block -> block instanceof DevicePlayerBlock).toArray(Block[]::new);
		return BlockEntityType.Builder.m_155273_(DevicePlayerBlockEntity::new, blocks).m_58966_(null);
	});

	/**
	 * Every bump below is a SpeakerBumpBlock queued with registerBump, so each one ends up in this
	 * type's block list.
	 */
	public static final RegistryObject<BlockEntityType<SpeakerBumpBlockEntity>> BUMPS_BE = SEF_BE.register("speaker_bump", () -> {
		Block[] blocks = SEF_BUMPS.getEntries().stream().map(RegistryObject::get).filter(block -> block instanceof SpeakerBumpBlock).toArray(Block[]::new);
		return BlockEntityType.Builder.m_155273_(SpeakerBumpBlockEntity::new, blocks).m_58966_(null);
	});

	/**
	 * LIGHT_SOURCE also uses the name "light", but in the blocks registry, so the two do not
	 * collide. Only BlinderBlock entries from SEF_LIGHTS are included; the LIGHT_SOURCE part sits
	 * in SEF_PARTS and is not scanned.
	 */
	public static final RegistryObject<BlockEntityType<BlinderBlockEntity>> LIGHTS_BE = SEF_BE.register("light", () -> {
		Block[] blocks = SEF_LIGHTS.getEntries().stream().map(RegistryObject::get).filter(block -> block instanceof BlinderBlock).toArray(Block[]::new);
		return BlockEntityType.Builder.m_155273_(BlinderBlockEntity::new, blocks).m_58966_(null);
	});

	/**
	 * Queues the block in its group register, then a BlockItem of the same name. The group chosen
	 * decides which scanning block entity supplier can see the block. The five other helpers below
	 * follow the same two steps with their own group.
	 */
	private static <T extends Block>RegistryObject<T> registerSpeaker(String name, Supplier<T> block) {
		RegistryObject<T> toReturn = SEF_SPEAKERS.register(name, block);
		itemRegistryObject(name, toReturn);
		return toReturn;
	}
	private static <T extends Block>RegistryObject<T> registerDevices(String name, Supplier<T> block) {
		RegistryObject<T> toReturn = SEF_DEVICES.register(name, block);
		itemRegistryObject(name, toReturn);
		return toReturn;
	}
	private static <T extends Block>RegistryObject<T> registerLight(String name, Supplier<T> block) {
		RegistryObject<T> toReturn = SEF_LIGHTS.register(name, block);
		itemRegistryObject(name, toReturn);
		return toReturn;
	}
	private static <T extends Block>RegistryObject<T> registerBlock(String name, Supplier<T> block) {
		RegistryObject<T> toReturn = SEF_BLOCKS.register(name, block);
		itemRegistryObject(name, toReturn);
		return toReturn;
	}

	/**
	 * Bumps are queued in SEF_BUMPS, the register that BUMPS_BE scans.
	 */
	private static <T extends Block>RegistryObject<T> registerBump(String name, Supplier<T> block) {
		RegistryObject<T> toReturn = SEF_BUMPS.register(name, block);
		itemRegistryObject(name, toReturn);
		return toReturn;
	}

	/**
	 * No supplier scans SEF_MACHINES. The machine block entity types reference FLAME_THROWER and
	 * FOG_MACHINE directly instead.
	 */
	private static <T extends Block>RegistryObject<T> registerMachines(String name, Supplier<T> block) {
		RegistryObject<T> toReturn = SEF_MACHINES.register(name, block);
		itemRegistryObject(name, toReturn);
		return toReturn;
	}

	/**
	 * block.get() sits inside the item supplier, so the block is resolved only when items are
	 * registered, after blocks exist. Calling it eagerly here would throw during static
	 * initialization, because the block has not been created yet. Every helper discards the
	 * returned item handle.
	 */
	private static <T extends Block>RegistryObject<Item> itemRegistryObject(String name, RegistryObject<T> block){
		return RegisterItems.SEF_ITEMS.register(name, ()-> new BlockItem(block.get(), new Item.Properties()));
	}

	/**
	 * Calling this static method first triggers class initialization. So every static field below
	 * has queued its entry before the registers are attached and before the counts are read.
	 * RegisterItems.SEF_ITEMS, which holds the block items, is not attached here.
	 */
	public static void register(IEventBus bus){
		SEF_SPEAKERS.register(bus);
		SEF_DEVICES.register(bus);
		SEF_BUMPS.register(bus);
		SEF_LIGHTS.register(bus);
		SEF_BLOCKS.register(bus);
		SEF_MACHINES.register(bus);
		SEF_PARTS.register(bus);
		SEF_BE.register(bus);
		// The logged total adds the entry counts of the speaker, device, part, block, block entity
		// and machine registers. For example, with 2 parts and 4 machines among them, those two
		// add 6 to the sum.
		SEFMain.LOGGER.info("[sef]: Loaded -> " + (
				SEF_SPEAKERS.getEntries().size() +
				SEF_DEVICES.getEntries().size() +
				SEF_PARTS.getEntries().size() +
				SEF_BLOCKS.getEntries().size() +
				SEF_BE.getEntries().size() +
				SEF_MACHINES.getEntries().size()) + " Blocks.");
	}

	/*---------------------------------------------------------------------
		SYSTEM BLOCKS
	  ---------------------------------------------------------------------
	 */
	//PARTS
	public static final RegistryObject<Block> COLLISION_PART = SEF_PARTS.register("collision_part", StructurePartBlock::new);
	/**
	 * Part blocks go straight to SEF_PARTS rather than through a helper, like collision_part
	 * above. So no BlockItem is created for either part.
	 */
	public static final RegistryObject<Block> LIGHT_SOURCE = SEF_PARTS.register("light", LightSource::new);

	/*---------------------------------------------------------------------
		T-ACOUSTICS
	  ---------------------------------------------------------------------
	 */
	public static final RegistryObject<Block> T_ACOUSTICS_K1 = registerSpeaker("t_acoustics_k_1", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	/**
	 * Each speaker is built as either a SpeakerLineArrayBlock or a SpeakerBlock with a
	 * SpeakerType. Both classes pass the SPEAKER_BE filter, so this choice does not change which
	 * block entity the speaker gets.
	 */
	public static final RegistryObject<Block> T_ACOUSTICS_K2 = registerSpeaker("t_acoustics_k_2", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	public static final RegistryObject<Block> T_ACOUSTICS_K3 = registerSpeaker("t_acoustics_k_3", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	public static final RegistryObject<Block> T_ACOUSTICS_KARA2 = registerSpeaker("t_acoustics_kara_2", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	public static final RegistryObject<Block> T_ACOUSTICS_ARCS2 = registerSpeaker("t_acoustics_arcs_2", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	public static final RegistryObject<Block> T_ACOUSTICS_DVDOSH = registerSpeaker("t_acoustics_dvdosh", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	/**
	 * A SpeakerBlock entry still lands in SEF_SPEAKERS through registerSpeaker, so it gets
	 * SPEAKER_BE like the line-array entries above it.
	 */
	public static final RegistryObject<Block> T_ACOUSTICS_DVSUB = registerSpeaker("t_acoustics_dvsub", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> T_ACOUSTICS_A15_VER = registerSpeaker("t_acoustics_a15_focus", () -> new SpeakerBlock(SpeakerType.MID));
	public static final RegistryObject<Block> T_ACOUSTICS_A15_ORZ = registerSpeaker("t_acoustics_a15_focus_oriz", () -> new SpeakerBlock(SpeakerType.MID));
	public static final RegistryObject<Block> T_ACOUSTICS_KS21 = registerSpeaker("t_acoustics_ks_21", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> T_ACOUSTICS_KS28 = registerSpeaker("t_acoustics_ks_28", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> T_ACOUSTICS_K1SB = registerSpeaker("t_acoustics_k1_sb", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> T_ACOUSTICS_KUDO = registerSpeaker("t_acoustics_kudo", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	public static final RegistryObject<Block> T_ACOUSTICS_SB18 = registerSpeaker("t_acoustics_sb_18", () -> new SpeakerBlock(SpeakerType.SUB));
	/**
	 * This entry uses the no-argument SpeakerLineArrayBlock constructor instead of passing a
	 * SpeakerType like the others.
	 */
	public static final RegistryObject<Block> T_ACOUSTICS_VDOSH = registerSpeaker("t_acoustics_vdosc", SpeakerLineArrayBlock::new);
	public static final RegistryObject<Block> T_ACOUSTICS_X15HIQ = registerSpeaker("t_acoustics_x15_hiq", () -> new SpeakerBlock(SpeakerType.MID));

	/*---------------------------------------------------------------------
		TZ AUDIO
	  ---------------------------------------------------------------------
	 */
	public static final RegistryObject<Block> TZ_AUDIO_BLKLINE_H3PLUS = registerSpeaker("blackline_h3plus", () -> new SpeakerBlock(SpeakerType.MID));
	/**
	 * The string is both the block id and, through itemRegistryObject, the item id, so changing it
	 * changes both.
	 */
	public static final RegistryObject<Block> TZ_AUDIO_BLKLINE_S218 = registerSpeaker("blackline_s218", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> TZ_AUDIO_BLKLINE_S218_UP = registerSpeaker("blackline_s218_up", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> TZ_AUDIO_W8L = registerSpeaker("w8l", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	public static final RegistryObject<Block> TZ_AUDIO_W8LM = registerSpeaker("w8lm", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	public static final RegistryObject<Block> TZ_AUDIO_WMX_SUB = registerSpeaker("wmx_sub", () -> new SpeakerBlock(SpeakerType.SUB));


	/*---------------------------------------------------------------------
		TEXO
	  ---------------------------------------------------------------------
	 */
	public static final RegistryObject<Block> TEXO_STM_B112 = registerSpeaker("texo_stm_b112", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	/**
	 * The field name and the registry string need not match. Code uses the field, while the
	 * registries see only the string.
	 */
	public static final RegistryObject<Block> TEXO_STMM_46 = registerSpeaker("texo_stm_m46", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	public static final RegistryObject<Block> TEXO_RS18 = registerSpeaker("texo_rs18", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> TEXO_STM118 = registerSpeaker("texo_stm_118", () -> new SpeakerBlock(SpeakerType.SUB));

	/*---------------------------------------------------------------------
		FUNK_TWO_AUDIO
	  ---------------------------------------------------------------------
	 */
	public static final RegistryObject<Block> FUNCT_TWO_EVO7EH = registerSpeaker("function_two_evo7eh", () -> new SpeakerBlock(SpeakerType.MID));
	public static final RegistryObject<Block> FUNCT_TWO_EVO7EH_BLACK = registerSpeaker("function_two_evo7eh_black", () -> new SpeakerBlock(SpeakerType.MID));
	public static final RegistryObject<Block> FUNCT_TWO_RES4E = registerSpeaker("function_two_res_4e", () -> new SpeakerBlock(SpeakerType.MID));
	public static final RegistryObject<Block> FUNCT_TWO_RES4E_BLACK = registerSpeaker("function_two_res_4e_black", () -> new SpeakerBlock(SpeakerType.MID));
	/**
	 * The registry string here is spelled differently from the field prefix. Lookups by name must
	 * use the string as written.
	 */
	public static final RegistryObject<Block> FUNCT_TWO_F221 = registerSpeaker("funktion_two_f221", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> FUNCT_TWO_F221_BLACK = registerSpeaker("funktion_two_f221_black", () -> new SpeakerBlock(SpeakerType.SUB));

	/*---------------------------------------------------------------------
		NEXUS
	  ---------------------------------------------------------------------
	 */

	public static final RegistryObject<Block> NEXUS_6 = registerSpeaker("nexus_6", () -> new SpeakerBlock(SpeakerType.MID));
	public static final RegistryObject<Block> NEXUS_Q = registerSpeaker("nexus_q", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> NEXUS_XL = registerSpeaker("nexus_xl", () -> new SpeakerBlock(SpeakerType.SUB));

	/*---------------------------------------------------------------------
		TAW
	  ---------------------------------------------------------------------
	 */
	public static final RegistryObject<Block> TAW_ANYA = registerSpeaker("taw_anya", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	/**
	 * The registry string carries a suffix that the field name lacks. Only the string takes part
	 * in the uniqueness rule across block registers.
	 */
	public static final RegistryObject<Block> TAW_OTTO = registerSpeaker("taw_otto_subwoofer", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> TAW_KF_850 = registerSpeaker("taw_kf_850ef", () -> new SpeakerBlock(SpeakerType.MID));
	public static final RegistryObject<Block> TAW_SB_850 = registerSpeaker("taw_sb_850ef", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> TAW_SB1000ZR = registerSpeaker("taw_sb1000zr", () -> new SpeakerBlock(SpeakerType.SUB));

	/*---------------------------------------------------------------------
		TET Sound Systems
	  ---------------------------------------------------------------------
	 */
	public static final RegistryObject<Block> TET_GLS_12 = registerSpeaker("tet_gls_12", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	public static final RegistryObject<Block> TET_GLSL_SUB = registerSpeaker("tet_glsl_sub", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> TET_J_12 = registerSpeaker("tet_j12", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	public static final RegistryObject<Block> TET_J_SUB = registerSpeaker("tet_j_sub", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> TET_Q_SUB = registerSpeaker("tet_q_sub", () -> new SpeakerBlock(SpeakerType.SUB));
	public static final RegistryObject<Block> TET_Q1 = registerSpeaker("tet_q1", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	/**
	 * Sub and mid entries of one brand share SEF_SPEAKERS. The SpeakerType argument is the only
	 * thing that sets them apart in this file.
	 */
	public static final RegistryObject<Block> TET_Q7 = registerSpeaker("tet_q7", () -> new SpeakerBlock(SpeakerType.MID));

	/*---------------------------------------------------------------------
		TIAMAHA
	  ---------------------------------------------------------------------
	 */
	public static final RegistryObject<Block> TIAMAHA_DXR10 = registerSpeaker("tiamaha_dxr10", () -> new SpeakerBlock(SpeakerType.MID));
	public static final RegistryObject<Block> TIAMAHA_DXR12 = registerSpeaker("tiamaha_dxr12", () -> new SpeakerBlock(SpeakerType.MID));

	/*---------------------------------------------------------------------
		TK AUDIO
	  ---------------------------------------------------------------------
	 */
	public static final RegistryObject<Block> TK_AUDIO_PROJ_SUB = registerSpeaker("tk_audio_projector_sub", () -> new SpeakerBlock(SpeakerType.SUB));
	/**
	 * Same-brand top and sub entries differ here only in SpeakerType and registry name.
	 */
	public static final RegistryObject<Block> TK_AUDIO_PROJ_TOP = registerSpeaker("tk_audio_projector_top", () -> new SpeakerBlock(SpeakerType.MID));
	public static final RegistryObject<Block> TK_AUDIO_L5LTS = registerSpeaker("tk_audio_l5lts", () -> new SpeakerBlock(SpeakerType.MID));
	public static final RegistryObject<Block> TK_AUDIO_LSUB4000 = registerSpeaker("tk_audio_sub_4000", () -> new SpeakerBlock(SpeakerType.SUB));

	/*---------------------------------------------------------------------
		TTF Audio
	  ---------------------------------------------------------------------
	 */
	public static final RegistryObject<Block> TTF_HDL_6 = registerSpeaker("ttf_hdl_6", () -> new SpeakerLineArrayBlock(SpeakerType.MID));
	/**
	 * Whatever the block class, any entry queued with registerSpeaker lands in SEF_SPEAKERS.
	 */
	public static final RegistryObject<Block> TTF_8006_AS_SUB = registerSpeaker("ttf_sub_8006_as", () -> new SpeakerBlock(SpeakerType.SUB));

	/*---------------------------------------------------------------------
		TYNACORD
	  ---------------------------------------------------------------------
	 */
	public static final RegistryObject<Block> TYNACORD_ALPHA_X1 = registerSpeaker("tynacord_alphax1", () -> new SpeakerBlock(SpeakerType.MID));

	/*---------------------------------------------------------------------
		BASIC Lighting
	  ---------------------------------------------------------------------
	 */
	/*2*/public static final RegistryObject<Block> BLINDER_2_LEDS = registerLight("blinder_2", ()-> new BlinderBlock(16));
	/*4*/public static final RegistryObject<Block> BLINDER_4_LEDS = registerLight("blinder_4", ()-> new BlinderBlock(32));
	/*8*/public static final RegistryObject<Block> BLINDER_8_LEDS = registerLight("blinder_8", ()-> new BlinderBlock(47));

	/*---------------------------------------------------------------------
		BASIC MACHINES
	  ---------------------------------------------------------------------
	 */
	public static final RegistryObject<Block> FLAME_THROWER = registerMachines("flame_thrower", FlameThrower::new);
	/**
	 * Machines are queued in SEF_MACHINES, which the block count in register includes.
	 */
	public static final RegistryObject<Block> FOG_MACHINE = registerMachines("fog_machine", FogMachine::new);
	/**
	 * Builds the type from the single FLAME_THROWER block instead of scanning a group. A new
	 * machine would need its own block entity type entry. FLAME_THROWER.get() runs inside the
	 * supplier, so it resolves only after blocks are registered.
	 */
	public static final RegistryObject<BlockEntityType<FlameThrowerBlockEntity>> FLAME_MACHINE_BE = SEF_BE.register("flame_thrower", () -> BlockEntityType.Builder.m_155273_(FlameThrowerBlockEntity::new, FLAME_THROWER.get()).m_58966_(null));
	/**
	 * Same pattern as the flame thrower: one block, resolved lazily inside the supplier.
	 */
	public static final RegistryObject<BlockEntityType<FogMachineBlockEntity>> FOG_MACHINE_BE = SEF_BE.register("fog_machine", () -> BlockEntityType.Builder.m_155273_(FogMachineBlockEntity::new, FOG_MACHINE.get()).m_58966_(null));

	/*---------------------------------------------------------------------
		Devices
	  ---------------------------------------------------------------------
	 */

	public static final RegistryObject<Block> MUSIC_PLAYER = registerDevices("labtop", ()-> new DevicePlayerBlock(new VoxelUtils(new Vec6(3,0,1,13,8,9))));
	public static final RegistryObject<Block> TIONEER_CDJ_3000 = registerDevices("tioneer_cdj_3000", ()-> new DevicePlayerBlock(new VoxelUtils(new Vec6(0,0,0, 16, 7, 16))));
	/**
	 * Although it sits in the devices section, this and the following consoles use registerBlock.
	 * They therefore go to SEF_BLOCKS and get no DevicePlayerBlockEntity.
	 */
	public static final RegistryObject<Block> TIONEER_DJ_A94 = registerBlock("tioneer_dj_a94",()-> new StructDirBlock(new VoxelUtils(new Vec6(0,0,0, 16, 7, 16))));
	public static final RegistryObject<Block> TIONEER_DJS_1000 = registerBlock("tioneer_djs1000",()-> new StructDirBlock(new VoxelUtils(new Vec6(0,0,0, 16, 7, 16))));
	/**
	 * Vec6 values may fall below 0 or rise above 16, as here. They are handed to VoxelUtils
	 * unchanged.
	 */
	public static final RegistryObject<Block> DESK_C3500 = registerBlock("desk_c3500",()-> new StructDirBlock(new VoxelUtils(new Vec6(-9,0,0, 25, 6, 16))));
	public static final RegistryObject<Block> DESK_CL5 = registerBlock("desk_cl5",()-> new StructDirBlock(new VoxelUtils(new Vec6(-16,0,-3, 32, 8, 22))));
	public static final RegistryObject<Block> DESK_GRAND_TA2 = registerBlock("desk_grand_ta2",()-> new StructDirBlock(new VoxelUtils(new Vec6(-7,0,0, 22, 6, 16))));
	public static final RegistryObject<Block> DESK_QUICK_Q_10 = registerBlock("desk_quick_q_10",()-> new StructDirBlock(new VoxelUtils(new Vec6(0,0,0, 16, 7, 16))));
	public static final RegistryObject<Block> DESK_SD_5 = registerBlock("desk_sd_5",()-> new StructDirBlock(new VoxelUtils(new Vec6(-16,0,0, 32, 8, 21))));
	public static final RegistryObject<Block> MIXER_DM3 = registerBlock("mixer_dm3", ()-> new StructDirBlock(new VoxelUtils(new Vec6(0,0,0, 16, 7, 16))));
	public static final RegistryObject<Block> MIXER_ME_500 = registerBlock("mixer_me_500",()-> new StructDirBlock(new VoxelUtils(new Vec6(3,0,3,13,5,10))));





	/*---------------------------------------------------------------------
		STAGE STRUCTURES
	  ---------------------------------------------------------------------
	 */

	//PUBLIC TRUSS PILLARS...
	public final static RegistryObject<Block> QUAD_TRUSS_PILLAR = registerBlock("quad_truss_pillar", MultiDirStructBlock::new);
	/**
	 * Pillars and structure builders use MultiDirStructBlock, and joints use StructBlock. All of
	 * them go to SEF_BLOCKS, which no block entity supplier scans.
	 */
	public final static RegistryObject<Block> QUAD_TRUSS_PILLAR_SMALL = registerBlock("quad_truss_pillar_small", MultiDirStructBlock::new);
	//WHITE
	public final static RegistryObject<Block> QUAD_TRUSS_JOINT = registerBlock("quad_truss_joint", StructBlock::new);
	//BLACK
	public final static RegistryObject<Block> QUAD_TRUSS_PILLAR_BLACK = registerBlock("quad_truss_pillar_black", MultiDirStructBlock::new);
	public final static RegistryObject<Block> QUAD_TRUSS_PILLAR_SMALL_BLACK = registerBlock("quad_truss_pillar_small_black", MultiDirStructBlock::new);
	public final static RegistryObject<Block> QUAD_TRUSS_JOINT_BLACK = registerBlock("quad_truss_joint_black", StructBlock::new);

	//TRUSS STRUCTURE BUILDER
	public final static RegistryObject<Block> BASE_TRUSS_STRUCTURE = registerBlock("base_truss_structure", MultiDirStructBlock::new);
	public final static RegistryObject<Block> BASE_TRUSS_STRUCTURE_SMALL = registerBlock("base_small_truss_structure", MultiDirStructBlock::new);
	public final static RegistryObject<Block> BASE_TRUSS_STRUCTURE_BLACK = registerBlock("base_truss_structure_black", MultiDirStructBlock::new);
	/**
	 * White and black variants are separate registrations of the same class, told apart only by
	 * registry name.
	 */
	public final static RegistryObject<Block> BASE_TRUSS_STRUCTURE_SMALL_BLACK = registerBlock("base_small_truss_structure_black", MultiDirStructBlock::new);

	public final static RegistryObject<Block> STAGE_STAIRS = registerBlock("stage_stairs", CustomStairBlock::new);
	public final static RegistryObject<Block> STAGE_TABLE = registerBlock("stage_table", StructBlock::new);
	public final static RegistryObject<Block> STAGE_TABLE_SMALL = registerBlock("stage_table_small", StructHalfBlock::new);
	public final static RegistryObject<Block> STAGE_3x3_FLOOR = registerBlock("stage_floor", Custom3x1x3Floor::new);
	public final static RegistryObject<Block> STAGE_3x3_SUSTAIN = registerBlock("stage_sustain", Custom3x1x3Sust::new);
	public final static RegistryObject<Block> STAGE_BARRIER = registerBlock("stage_barrier", StructBarrierBlock::new);
	/**
	 * All four roof entries share the StructureRoof class and are told apart only by their
	 * registry name in this code.
	 */
	public final static RegistryObject<Block> STAGE_ROOF = registerBlock("stage_roof", StructureRoof::new);
	public final static RegistryObject<Block> STAGE_ROOF_COVERED = registerBlock("stage_roof_cover", StructureRoof::new);
	public final static RegistryObject<Block> STAGE_ROOF_TOP = registerBlock("stage_roof_top", StructureRoof::new);
	public final static RegistryObject<Block> STAGE_ROOF_TOP_COVERED = registerBlock("stage_roof_top_cover", StructureRoof::new);
	/**
	 * PanelBlock is queued like the other stage blocks, with an item of the same name.
	 */
	public final static RegistryObject<Block> COVER_PANEL = registerBlock("cover_panel", PanelBlock::new);

	/**
	 * Package-private constant shared by every theatre seat. Changing it changes the value passed
	 * to all sixteen SeatBlock instances at once.
	 */
	final static float seatMountOff = 0.15f;

	/**
	 * Each colour is a separate block with its own item. In this code the colour appears only in
	 * the registry name.
	 */
	public final static RegistryObject<Block> THEATRE_SEAT_AQUA = registerBlock("theatre_seat_aqua", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_BLUE = registerBlock("theatre_seat_blue", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_BROWN = registerBlock("theatre_seat_brown", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_CYAN = registerBlock("theatre_seat_cyan", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_GRAY = registerBlock("theatre_seat_gray", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_GREEN = registerBlock("theatre_seat_green", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_LIGHT_GRAY = registerBlock("theatre_seat_light_gray", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_LIME = registerBlock("theatre_seat_lime", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_MAGENTA = registerBlock("theatre_seat_magenta", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_ORANGE = registerBlock("theatre_seat_orange", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_PINK = registerBlock("theatre_seat_pink", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_PURPLE = registerBlock("theatre_seat_purple", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_RED = registerBlock("theatre_seat_red", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_BLACK = registerBlock("theatre_seat_black", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_WHITE = registerBlock("theatre_seat_white", ()-> new SeatBlock(seatMountOff));
	public final static RegistryObject<Block> THEATRE_SEAT_YELLOW = registerBlock("theatre_seat_yellow", ()-> new SeatBlock(seatMountOff));

	/*---------------------------------------------------------------------
		BUMPS
	  ---------------------------------------------------------------------
	 */
	public static final RegistryObject<Block> K1_BUMP = registerBump("k1_bump", SpeakerBumpBlock::new);
	/**
	 * Every bump is a plain SpeakerBumpBlock, told apart only by registry name. All of them reach
	 * BUMPS_BE because they pass through registerBump.
	 */
	public static final RegistryObject<Block> K2_BUMP = registerBump("k2_bump", SpeakerBumpBlock::new);
	public static final RegistryObject<Block> K3_BUMP = registerBump("k3_bump", SpeakerBumpBlock::new);
	public static final RegistryObject<Block> DV_BUMP = registerBump("dv_bump", SpeakerBumpBlock::new);
	public static final RegistryObject<Block> M_BUMP = registerBump("m_bump", SpeakerBumpBlock::new);
	public static final RegistryObject<Block> KUDO_BUMP = registerBump("kudo_bump", SpeakerBumpBlock::new);
	public static final RegistryObject<Block> FL_B_HDL_20_18 = registerBump("fl_b_hdl_20_18", SpeakerBumpBlock::new);
	public static final RegistryObject<Block> GSL_BUMP = registerBump("gsl_bump", SpeakerBumpBlock::new);
	public static final RegistryObject<Block> Q_BUMP = registerBump("q_bump", SpeakerBumpBlock::new);
	public static final RegistryObject<Block> W8L_BUMP = registerBump("w8l_bump", SpeakerBumpBlock::new);
	public static final RegistryObject<Block> W8LM_BUMP = registerBump("w8lm_bump", SpeakerBumpBlock::new);
	public static final RegistryObject<Block> ANYA_BUMP = registerBump("anya_bump", SpeakerBumpBlock::new);

	/**
	 * Entries declared at the end of the class are still queued before register(IEventBus) reads
	 * the counts, because class initialization finishes first.
	 */
	public static final RegistryObject<Block> STM_BUMP = registerBump("stm_bump", SpeakerBumpBlock::new);


}
