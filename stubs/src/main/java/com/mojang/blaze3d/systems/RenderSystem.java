// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem (not shipped; see README).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** No GL here: the calls only set the state they name, which the host and tests can read back. */
public final class RenderSystem {
    private static boolean blend;
    private static int blendSrc = 1;
    private static int blendDst = 0;
    private static boolean cull = true;
    private static boolean depthTest;
    private static boolean depthMask = true;
    private static ShaderInstance shader;
    private static final ResourceLocation[] SHADER_TEXTURES = new ResourceLocation[12];

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void blendFunc(int srcFactor, int dstFactor) {
        blendSrc = srcFactor;
        blendDst = dstFactor;
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        blendFunc(src.value, dst.value);
    }

    /** Back to the usual alpha blending (SRC_ALPHA, ONE_MINUS_SRC_ALPHA). */
    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void depthMask(boolean write) {
        depthMask = write;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        // Runs the supplier at once on any thread, whereas Minecraft defers it to a queued render
        // call when not on the render thread.
        shader = supplier.get();
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        // A unit outside 0..11 throws here, where Minecraft ignores it; the location is kept as
        // given, not turned into a GL texture id.
        SHADER_TEXTURES[unit] = texture;
    }

    // Read-back for the host and tests.

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static int blendSrc() {
        return blendSrc;
    }

    public static int blendDst() {
        return blendDst;
    }

    public static boolean isCullEnabled() {
        return cull;
    }

    public static boolean isDepthTestEnabled() {
        return depthTest;
    }

    public static boolean isDepthMask() {
        return depthMask;
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    public static ResourceLocation shaderTexture(int unit) {
        return SHADER_TEXTURES[unit];
    }
}
