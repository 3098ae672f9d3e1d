// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.ParticleEngine (not shipped; see README).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

/** The client's particles: made through the provider registered for their type, ticked until removed. */
public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    /** particlesToAdd: made since the last tick; they join (untouched) at the end of the next tick */
    private final List<Particle> pending = new ArrayList<>();
    private final TextureManager textureManager = new TextureManager();
    private ClientLevel level;

    public ParticleEngine() {
    }

    /** setLevel(level): a new level starts with no particles. */
    public void m_107342_(ClientLevel level) {
        this.level = level;
        particles.clear();
        pending.clear();
    }

    /** Registers a provider that draws its sprites from the type's particle description. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.create(new Sprites(type)));
    }

    /** createParticle(options, x, y, z, xSpeed, ySpeed, zSpeed): null when no provider or it makes none. */
    @Nullable
    @SuppressWarnings("unchecked")
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.m_6012_());
        if (provider == null) {
            return null;
        }
        ClientLevel lvl = level != null ? level : Minecraft.m_91087_().f_91073_;
        Particle particle = provider.m_6966_(options, lvl, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            add(particle);
        }
        return particle;
    }

    public void add(Particle particle) {
        pending.add(particle);
    }

    /** tick(): ticks every live particle, drops the removed ones, then takes in the new ones. */
    public void m_107388_() {
        for (Particle p : List.copyOf(particles)) {
            if (p.m_107276_()) {
                p.m_5989_();
            }
        }
        particles.removeIf(p -> !p.m_107276_());
        particles.addAll(pending);
        pending.clear();
    }

    /**
     * Draws the particles, one batch per render type: begin on the Tesselator's builder, every
     * particle of that type writes its quad, end. The batches are kept by the Tesselator.
     */
    public void render(float partialTick) {
        Map<ParticleRenderType, List<Particle>> byType = new LinkedHashMap<>();
        for (Particle p : particles) {
            byType.computeIfAbsent(p.m_7556_(), t -> new ArrayList<>()).add(p);
        }
        Tesselator tesselator = Tesselator.m_85913_();
        byType.forEach((type, list) -> {
            BufferBuilder builder = tesselator.m_85915_();
            type.m_6505_(builder, textureManager);
            list.forEach(p -> p.render(builder, partialTick));
            type.m_6294_(tesselator);
        });
    }

    /** The live particles, then those not yet taken in. */
    public List<Particle> particles() {
        List<Particle> all = new ArrayList<>(particles);
        all.addAll(pending);
        return Collections.unmodifiableList(all);
    }

    public Map<ParticleType<?>, ParticleProvider<?>> providers() {
        return Collections.unmodifiableMap(providers);
    }

    /**
     * The sprites named by "textures" in assets/<ns>/particles/<path>.json (found on the class
     * path the first time they are needed); the missing sprite when there is no such list.
     */
    private static final class Sprites implements SpriteSet {
        private static final Pattern TEXTURES = Pattern.compile("\"textures\"\\s*:\\s*\\[([^\\]]*)]");
        private static final Pattern STRING = Pattern.compile("\"([^\"]*)\"");
        private final ParticleType<?> type;
        private List<TextureAtlasSprite> sprites;

        Sprites(ParticleType<?> type) {
            this.type = type;
        }

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            List<TextureAtlasSprite> list = sprites();
            int i = lifetime <= 0 ? 0 : age * (list.size() - 1) / lifetime;
            return list.get(Math.max(0, Math.min(list.size() - 1, i)));
        }

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) {
            List<TextureAtlasSprite> list = sprites();
            return list.get(random.m_188503_(list.size()));
        }

        private List<TextureAtlasSprite> sprites() {
            if (sprites == null) {
                List<TextureAtlasSprite> found = new ArrayList<>();
                ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(type);
                if (key != null) {
                    String file = "assets/" + key.m_135827_() + "/particles/" + key.m_135815_() + ".json";
                    try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(file)) {
                        if (in != null) {
                            Matcher list = TEXTURES.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            if (list.find()) {
                                Matcher name = STRING.matcher(list.group(1));
                                while (name.find()) {
                                    found.add(new TextureAtlasSprite(new ResourceLocation(name.group(1))));
                                }
                            }
                        }
                    } catch (IOException e) {
                        throw new IllegalStateException("Cannot read " + file, e);
                    }
                }
                if (found.isEmpty()) {
                    found.add(new TextureAtlasSprite(new ResourceLocation("minecraft", "missingno")));
                }
                sprites = List.copyOf(found);
            }
            return sprites;
        }
    }
}
