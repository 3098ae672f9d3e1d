// Stand-in for the Minecraft 1.20.1 game itself (integrated server, client, player input); not shipped; see README.
package standin;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.List;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.ALCCapabilities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

/**
 * One integrated server and its client with one player. Player actions run as the game runs
 * them: first on the client, then on the server.
 */
public final class Game {
    @Nullable
    public static Loader.LoadedMod mod;
    @Nullable
    public static ServerLevel server;
    @Nullable
    public static ClientLevel client;
    @Nullable
    public static ServerPlayer serverPlayer;
    @Nullable
    public static LocalPlayer clientPlayer;
    private static long alDevice;

    private Game() { }

    /** Loads the mod (once per JVM), opens the sound device and starts a new world with one player. */
    public static synchronized void start() {
        if (mod == null) {
            openSoundDevice();
            mod = Loader.load();
        }
        leaveWorld();
        server = new ServerLevel();
        client = new ClientLevel();
        server.watch(client);
        serverPlayer = new ServerPlayer(server);
        clientPlayer = new LocalPlayer(client);
        serverPlayer.connect(clientPlayer);
        server.m_7967_(serverPlayer);
        client.m_7967_(clientPlayer);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = client;
        mc.f_91074_ = clientPlayer;
        mc.f_91061_.m_107342_(client);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    /** As Minecraft's sound engine does at start: open the default device and make a context current. */
    private static void openSoundDevice() {
        alDevice = ALC10.alcOpenDevice((ByteBuffer) null);
        if (alDevice == 0L)
            throw new IllegalStateException("No OpenAL device (set ALSOFT_DRIVERS=null for a silent one)");
        ALCCapabilities caps = ALC.createCapabilities(alDevice);
        long context = ALC10.alcCreateContext(alDevice, (IntBuffer) null);
        ALC10.alcMakeContextCurrent(context);
        AL.createCapabilities(caps);
    }

    public static List<ServerPlayer> serverPlayers() { return server == null ? List.of() : server.m_6907_(); }

    /** One client tick, wrapped in ClientTickEvent START and END; the server ticks inside it unless paused. */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.f_91080_ != null)
            mc.f_91080_.m_86600_();
        if (!mc.m_91104_()) {
            if (server != null)
                server.tick();
            if (client != null) {
                client.tick();
                mc.f_91061_.m_107388_();
            }
        }
        mc.m_91106_().tick();
        if (mc.f_91074_ != null)
            moveListener(mc.f_91074_);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** As Minecraft's sound engine does for the camera: the OpenAL listener at the player's eyes, facing where the player looks. */
    private static void moveListener(Player p) {
        Quaternionf rotation = new Quaternionf().rotationYXZ((float) Math.toRadians(-p.m_146908_()), (float) Math.toRadians(p.m_146909_()), 0);
        Vector3f look = new Vector3f(0, 0, 1).rotate(rotation), up = new Vector3f(0, 1, 0).rotate(rotation);
        AL10.alListener3f(AL10.AL_POSITION, (float) p.m_20185_(), (float) p.m_20186_() + (p.m_6047_() ? 1.27F : 1.62F), (float) p.m_20189_());
        AL10.alListenerfv(AL10.AL_ORIENTATION, new float[] { look.x, look.y, look.z, up.x, up.y, up.z });
    }

    public static void tick(int times) {
        for (int i = 0; i < times; i++)
            tick();
    }

    /** Both players stand at x, y, z looking towards yaw (degrees; 0 looks south). */
    public static void moveTo(double x, double y, double z, float yaw) {
        for (Player p : new Player[] { clientPlayer, serverPlayer }) {
            p.m_6034_(x, y, z);
            p.m_146922_(yaw);
        }
    }

    /** Both players hold a new stack of the item in the main hand. */
    public static void hold(ItemLike item) {
        clientPlayer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        serverPlayer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    public static void crouch(boolean crouching) {
        clientPlayer.m_20260_(crouching);
        serverPlayer.m_20260_(crouching);
    }

    /**
     * Right click on a block face: the block's use, unless crouching with an item, then the item's useOn; the server's result.
     * When both pass on the client, the game's client goes on to use the held item in the air.
     */
    public static InteractionResult useOn(BlockPos pos, Direction face) {
        BiFunction<Level, Player, InteractionResult> click = (level, player) -> useItemOn(level, player, pos, face);
        InteractionResult onClient = click.apply(client, clientPlayer);
        InteractionResult result = onServer(click);
        if (onClient == InteractionResult.PASS && !clientPlayer.m_21120_(InteractionHand.MAIN_HAND).m_41619_())
            use();
        return result;
    }

    private static InteractionResult useItemOn(Level level, Player player, BlockPos pos, Direction face) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        Vec3 at = Vec3.m_82512_(pos).m_82520_(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5);
        BlockHitResult hit = new BlockHitResult(at, face, pos, false);
        ItemStack stack = player.m_21120_(hand);
        if (!(player.m_36341_() && !stack.m_41619_())) {
            InteractionResult r = level.m_8055_(pos).m_60664_(level, player, hand, hit);
            if (r.m_19077_())
                return r;
        }
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41661_(new UseOnContext(player, hand, hit));
    }

    /** Right click in the air. */
    public static InteractionResult use() {
        return bothSides((level, player) -> player.m_21120_(InteractionHand.MAIN_HAND).m_41682_(level, player, InteractionHand.MAIN_HAND).m_19089_());
    }

    /** Breaks the block: predicted on the client, then done on the server. */
    public static void breakBlock(BlockPos pos) {
        BlockState air = Blocks.f_50016_.m_49966_();
        client.m_7731_(pos, air, 11);
        server.m_7731_(pos, air, 3);
    }

    /** Runs the action on the client, then on the server, and keeps the held item's tag in sync. */
    private static InteractionResult bothSides(BiFunction<Level, Player, InteractionResult> action) {
        action.apply(client, clientPlayer);
        return onServer(action);
    }

    /** Runs the action on the server and gives the client the held item as the server has it. */
    private static InteractionResult onServer(BiFunction<Level, Player, InteractionResult> action) {
        InteractionResult result = action.apply(server, serverPlayer);
        ItemStack held = serverPlayer.m_21120_(InteractionHand.MAIN_HAND);
        clientPlayer.m_21008_(InteractionHand.MAIN_HAND, held.m_41777_());
        return result;
    }

    /** The lines of the item's tooltip, as shown on the client. */
    public static List<Component> tooltip(ItemStack stack) { return stack.m_41651_(clientPlayer, TooltipFlag.NORMAL); }

    /** Opens (true) or closes (false) the pause menu. */
    public static void pause(boolean paused) { Minecraft.m_91087_().m_91152_(paused ? new PauseMenu() : null); }

    /** Leaves the world: the client drops its level and player and the server stops. */
    public static void leaveWorld() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(null);
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        if (server != null)
            server.close();
        if (client != null)
            client.close();
        server = null;
        client = null;
        serverPlayer = null;
        clientPlayer = null;
    }
}
