// Stand-in for Forge 47's mod loader (FML's Java mod language provider); not shipped; see README.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mod whose META-INF/mods.toml is on the class path, as a client would: constructs the
 * {@code @Mod} class, registers its {@code @Mod.EventBusSubscriber} classes, fills the registries
 * in Forge's order and posts the setup events.
 */
public final class Loader {
    /** Packages of the stand-in itself, which are not the mod's classes. */
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "net/minecraftforge/", "com/mojang/", "standin/");

    private Loader() { }

    public record LoadedMod(String modId, Object instance, IEventBus modBus, List<Class<?>> classes) { }

    public static LoadedMod load() {
        Path root = modRoot();
        String modId = modId(root);
        List<Class<?>> classes = scan(root);
        EventBus modBus = new EventBus();
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modBus);
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)
                && c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class under " + root));
        Object instance = construct(modClass, context);
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT) || !(sub.modid().isEmpty() || sub.modid().equals(modId)))
                continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Only the seven registries of ForgeRegistries.inLoadingOrder get a RegisterEvent here;
        // Forge posts one for every registry, vanilla ones included.
        for (IForgeRegistry<?> registry : ForgeRegistries.inLoadingOrder())
            modBus.post(new RegisterEvent(registry));
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runEnqueuedWork();
        modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().f_91061_));
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        modBus.post(clientSetup);
        clientSetup.runEnqueuedWork();
        return new LoadedMod(modId, instance, modBus, classes);
    }

    private static Object construct(Class<?> modClass, FMLJavaModLoadingContext context) {
        try {
            try {
                return modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            } catch (NoSuchMethodException e) {
                return modClass.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass, e.getCause() != null ? e.getCause() : e);
        }
    }

    /** The folder that holds META-INF/mods.toml. */
    private static Path modRoot() {
        // Only a mods.toml in a class folder is accepted, so jar mods cannot load here, unlike
        // Forge's loader.
        URL toml = Loader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null || !"file".equals(toml.getProtocol()))
            throw new IllegalStateException("META-INF/mods.toml not found in a class folder");
        try {
            return Path.of(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String modId(Path root) {
        try (InputStream in = Files.newInputStream(root.resolve("META-INF/mods.toml"))) {
            // Only the first modId in mods.toml is read and only that one mod is loaded; Forge
            // loads every mod listed in the file.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find())
                throw new IllegalStateException("mods.toml has no modId");
            return m.group(1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mod's classes, loaded without running their static initialisers. */
    private static List<Class<?>> scan(Path root) {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String rel = root.relativize(p).toString().replace('\\', '/');
                if (HOST_PACKAGES.stream().anyMatch(rel::startsWith) || rel.endsWith("module-info.class"))
                    continue;
                String name = rel.substring(0, rel.length() - ".class".length()).replace('/', '.');
                classes.add(Class.forName(name, false, Loader.class.getClassLoader()));
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return classes;
    }
}
