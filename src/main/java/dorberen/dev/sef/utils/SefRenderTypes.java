/*
 * Defines two custom render setups: the quad render type the light beam is drawn into, and a
 * particle render type. BEAM is a static constant built once when the class loads, and
 * RenderingElements.renderBeam takes its vertex consumer from it. PARTICLE works as a begin/end
 * pair: the begin step sets render state and starts a QUADS buffer on the given BufferBuilder, and
 * the end step hands the tesselator off. The private constructor only forwards to RenderType, and
 * nothing here calls it.
 */
package dorberen.dev.sef.utils;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;

public class SefRenderTypes extends RenderType {
    private SefRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsOutline, boolean needsSorting, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsOutline, needsSorting, setupState, clearState);
    }

    /**
     * Uses QUADS mode to match the four-vertex groups addBeamQuad emits, with a buffer size of
     * 256. The state is a shader shard plus five shards taken from RenderType constants.
     */
    public static final RenderType BEAM = m_173215_("light_beam", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172811_))
                    .m_110685_(RenderType.f_110139_)
                    .m_110663_(RenderType.f_110113_)
                    .m_110661_(RenderType.f_110110_)
                    .m_110671_(RenderType.f_110153_)
                    .m_110677_(RenderType.f_110155_)
                    .m_110691_(true));

    public static final ParticleRenderType PARTICLE = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder buffer, TextureManager textureManager) {
            // Stops depth writes but keeps the depth test, and enables alpha blending and culling.
            // It then binds the shader and the atlas texture, and only after that starts the QUADS
            // buffer.
            RenderSystem.depthMask(false);
            RenderSystem.setShader(GameRenderer::m_172829_);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            RenderSystem.enableCull();
            RenderSystem.enableDepthTest();
            buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
            // Finishes the batch the begin step opened, so it must run after that step.
            tesselator.m_85914_();
        }

        @Override
        public String toString() {
            // This text is only what appears when the type is printed.
            return "PARTICLE_SHEET_TRANSLUCENT";
        }
    };
}
