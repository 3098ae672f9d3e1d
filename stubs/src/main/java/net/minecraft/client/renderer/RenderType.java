// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.RenderType (not shipped; see README).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;

/** A vertex format and mode plus the state to set around drawing them. */
public abstract class RenderType extends RenderStateShard {
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final boolean affectsCrumbling;
    private final boolean sortOnUpload;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
    }

    public VertexFormat format() {
        return format;
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    public int bufferSize() {
        return bufferSize;
    }

    public boolean affectsCrumbling() {
        return affectsCrumbling;
    }

    public boolean sortOnUpload() {
        return sortOnUpload;
    }

    /** create(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state) */
    public static CompositeRenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                                boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    /**
     * Minecraft's lines type also sets a line width shard, view-offset layering, the item-entity
     * output target and a colour-and-depth write mask; this stub sets only the shader,
     * transparency and cull shards.
     */
    private static final RenderType LINES = m_173215_("lines", DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES,
            256, false, false, CompositeState.m_110628_()
                    .m_173292_(new ShaderStateShard(GameRenderer::getRendertypeLinesShader))
                    .m_110685_(f_110139_)
                    .m_110661_(f_110110_)
                    .m_110691_(false));

    /** lines() */
    public static RenderType m_110504_() {
        return LINES;
    }

    public static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                            boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                    () -> state.shards.forEach(RenderStateShard::setupRenderState),
                    () -> state.shards.forEach(RenderStateShard::clearRenderState));
            this.state = state;
        }

        public CompositeState state() {
            return state;
        }
    }

    /** The shards of a composite type; a shard not set is left alone. */
    public static final class CompositeState {
        public final ShaderStateShard shader;
        public final TransparencyStateShard transparency;
        public final DepthTestStateShard depthTest;
        public final CullStateShard cull;
        public final LightmapStateShard lightmap;
        public final OverlayStateShard overlay;
        public final boolean outline;
        final List<RenderStateShard> shards = new ArrayList<>();

        private CompositeState(CompositeStateBuilder b, boolean outline) {
            this.shader = b.shader;
            this.transparency = b.transparency;
            this.depthTest = b.depthTest;
            this.cull = b.cull;
            this.lightmap = b.lightmap;
            this.overlay = b.overlay;
            this.outline = outline;
            // In Minecraft the builder starts from defaults (for instance LEQUAL depth test,
            // culling on, no transparency), so every composite state holds all its shards; this
            // stub keeps only the shards set on the builder, in this fixed order, so an unset one
            // changes no state.
            for (RenderStateShard s : new RenderStateShard[] {shader, transparency, depthTest, cull, lightmap, overlay}) {
                if (s != null) {
                    shards.add(s);
                }
            }
        }

        /** builder() */
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private ShaderStateShard shader;
            private TransparencyStateShard transparency;
            private DepthTestStateShard depthTest;
            private CullStateShard cull;
            private LightmapStateShard lightmap;
            private OverlayStateShard overlay;

            /** setShaderState */
            public CompositeStateBuilder m_173292_(ShaderStateShard s) {
                shader = s;
                return this;
            }

            /** setTransparencyState */
            public CompositeStateBuilder m_110685_(TransparencyStateShard s) {
                transparency = s;
                return this;
            }

            /** setDepthTestState */
            public CompositeStateBuilder m_110663_(DepthTestStateShard s) {
                depthTest = s;
                return this;
            }

            /** setCullState */
            public CompositeStateBuilder m_110661_(CullStateShard s) {
                cull = s;
                return this;
            }

            /** setLightmapState */
            public CompositeStateBuilder m_110671_(LightmapStateShard s) {
                lightmap = s;
                return this;
            }

            /** setOverlayState */
            public CompositeStateBuilder m_110677_(OverlayStateShard s) {
                overlay = s;
                return this;
            }

            /** createCompositeState(outline) */
            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(this, outline);
            }
        }
    }
}
