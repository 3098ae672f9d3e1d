// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderStateShard (not shipped; see README).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import java.util.function.Supplier;

/** A named piece of render state: what to set before drawing and what to undo after. */
public abstract class RenderStateShard {
    /** TRANSLUCENT_TRANSPARENCY */
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency",
            () -> {
                RenderSystem.enableBlend();
                // Minecraft's translucent transparency uses blendFuncSeparate, with ONE and
                // ONE_MINUS_SRC_ALPHA for the alpha channel; this stub blends alpha with the same
                // factors as colour.
                RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            },
            () -> {
                RenderSystem.disableBlend();
                RenderSystem.defaultBlendFunc();
            });
    /** LEQUAL_DEPTH_TEST (GL_LEQUAL = 515) */
    protected static final DepthTestStateShard f_110113_ = new DepthTestStateShard("<=", 515);
    /** NO_CULL */
    protected static final CullStateShard f_110110_ = new CullStateShard(false);
    /** NO_LIGHTMAP */
    protected static final LightmapStateShard f_110153_ = new LightmapStateShard(false);
    /** NO_OVERLAY */
    protected static final OverlayStateShard f_110155_ = new OverlayStateShard(false);

    protected final String name;
    private final Runnable setupState;
    private final Runnable clearState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    public void setupRenderState() {
        setupState.run();
    }

    public void clearRenderState() {
        clearState.run();
    }

    @Override
    public String toString() {
        return name;
    }

    public static class ShaderStateShard extends RenderStateShard {
        public final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader", () -> RenderSystem.setShader(shader), () -> { });
            this.shader = shader;
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    /** Depth test with a GL compare function; GL_ALWAYS (519) means no depth test. */
    public static class DepthTestStateShard extends RenderStateShard {
        public final int function;

        public DepthTestStateShard(String functionName, int function) {
            // Minecraft also calls depthFunc(function) on setup and resets it to GL_LEQUAL on
            // clear; this stub only switches the depth test on and off, so the stored compare
            // function is never applied.
            super("depth_test[" + functionName + "]",
                    () -> { if (function != 519) RenderSystem.enableDepthTest(); },
                    () -> { if (function != 519) RenderSystem.disableDepthTest(); });
            this.function = function;
        }
    }

    public static class CullStateShard extends RenderStateShard {
        public final boolean cull;

        public CullStateShard(boolean cull) {
            super("cull[" + cull + "]",
                    () -> { if (!cull) RenderSystem.disableCull(); },
                    () -> { if (!cull) RenderSystem.enableCull(); });
            this.cull = cull;
        }
    }

    /** Whether the light map is used; the stand-in has no light map texture to bind. */
    public static class LightmapStateShard extends RenderStateShard {
        public final boolean lightmap;

        public LightmapStateShard(boolean lightmap) {
            super("lightmap[" + lightmap + "]", () -> { }, () -> { });
            this.lightmap = lightmap;
        }
    }

    /** Whether the overlay (hurt/white flash) texture is used; nothing to bind here. */
    public static class OverlayStateShard extends RenderStateShard {
        public final boolean overlay;

        public OverlayStateShard(boolean overlay) {
            super("overlay[" + overlay + "]", () -> { }, () -> { });
            this.overlay = overlay;
        }
    }
}
