/*
 * Draws the blinder block entity's light beam as a translucent, tapered open box, and draws red,
 * green and blue axis crosses for debugging. renderBeam moves to the block centre, turns by the
 * block's FACING and the entity's pitch, then applies the offset and the scale. It then emits four
 * side quads and a far cap through addBeamQuad, with full-bright light and an alpha that fades
 * from color.w() at the near end to zero at the far end. renderBeam and the positioned
 * renderDebugAxes each push and pop the pose stack themselves. The three-argument renderDebugAxes
 * draws in the caller's current pose.
 */
package dorberen.dev.sef.utils;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4i;

import dorberen.dev.sef.blocks.BlinderBlock;
import dorberen.dev.sef.blocks.entities.BlinderBlockEntity;

public class RenderingElements {
    /**
     * startSize and endSize hold the full width and height of the near and far ends. They are halved
     * so the beam is centred on its axis.
     */
    public static void renderBeam(BlinderBlockEntity be, PoseStack poseStack, MultiBufferSource buffer, float length, Vec3 scale, Vec3 startSize, Vec3 endSize, Vector4i color, Vec3 offset) {
        // Every far-end vertex gets alpha 0, so the beam fades out along its length.
        int endAlpha = 0;
        float startHalfWidthX = (float) startSize.m_7096_()/2;
        float startHalfHeightY = (float) startSize.m_7098_()/2;
        float endHalfWidthX = (float) endSize.m_7096_()/2;
        float endHalfHeightY = (float) endSize.m_7098_()/2;

        // The push here is matched by the pop at the end, so the centring, rotations, offset and
        // scale do not leak into the caller's pose stack.
        poseStack.m_85836_();
        GenericUtils.transparent(true);

        // Moving to the block centre first makes the rotations below pivot on the middle of the
        // block rather than its corner.
        poseStack.m_85837_(0.5, 0.5, 0.5);

        Direction facing = be.m_58900_().m_61143_(BlinderBlock.FACING);
        // The yaw comes from FACING plus 180, then the tilt uses the negated pitch. Both rotations
        // come before the offset, so the offset is measured in the beam's rotated frame.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(facing.m_122435_() + 180));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-be.getPitch()));
        poseStack.m_85837_(offset.m_7096_(), offset.m_7098_(), offset.m_7094_());

        // The scale comes last, so it stretches length and the start and end sizes of the vertices
        // below, but not the offset.
        poseStack.m_85841_((float)scale.f_82479_, (float)scale.f_82480_, (float)scale.f_82481_);

        VertexConsumer consumer = buffer.m_6299_(SefRenderTypes.BEAM);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        // Light levels 15 and 15 are packed into one int, so every vertex gets the same maximum
        // light whatever surrounds it.
        int emissiveLight = LightTexture.m_109885_(15, 15);
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

        // The near rectangle sits at z = 0 and the far one at z = length, both centred on the
        // axis. For example, startSize (0.4, 0.2) puts the near corners at x = ±0.2 and y = ±0.1.
        Vector3f nbl = new Vector3f(-startHalfWidthX, -startHalfHeightY, 0.0F);
        Vector3f nbr = new Vector3f(startHalfWidthX, -startHalfHeightY, 0.0F);
        Vector3f ntl = new Vector3f(-startHalfWidthX, startHalfHeightY, 0.0F);
        Vector3f ntr = new Vector3f(startHalfWidthX, startHalfHeightY, 0.0F);

        Vector3f fbl = new Vector3f(-endHalfWidthX, -endHalfHeightY, length);
        Vector3f fbr = new Vector3f(endHalfWidthX, -endHalfHeightY, length);
        Vector3f ftl = new Vector3f(-endHalfWidthX, endHalfHeightY, length);
        Vector3f ftr = new Vector3f(endHalfWidthX, endHalfHeightY, length);


        // These four quads are the top, bottom, left and right sides. Each lists its two near
        // corners before its two far ones, because addBeamQuad gives the first two vertices
        // color.w() and the last two endAlpha.
        addBeamQuad(consumer, pose, emissiveLight, color.x(), color.y(), color.z(), color.w(), endAlpha, ntr, ntl, ftl, ftr);
        addBeamQuad(consumer, pose, emissiveLight, color.x(), color.y(), color.z(), color.w(), endAlpha, nbl, nbr, fbr, fbl);
        addBeamQuad(consumer, pose, emissiveLight, color.x(), color.y(), color.z(), color.w(), endAlpha, ntl, nbl, fbl, ftl);
        addBeamQuad(consumer, pose, emissiveLight, color.x(), color.y(), color.z(), color.w(), endAlpha, nbr, ntr, ftr, fbr);

        // The far cap passes 0 as its start alpha and endAlpha is also 0, so all four of its
        // vertices are fully transparent.
        addBeamQuad(consumer, pose, emissiveLight, color.x(), color.y(), color.z(), 0, endAlpha, ftr, ftl, fbl, fbr);
        // The render state is restored before the pose is popped.
        GenericUtils.transparent(false);

        poseStack.m_85849_();
    }

    /**
     * Buffers three segments from -0.5 to 0.5 through the current origin: red along x, green along
     * y and blue along z. Each vertex carries its own axis as the normal. This overload neither
     * pushes nor pops the pose.
     */
    public static void renderDebugAxes(PoseStack poseStack, MultiBufferSource bufferSource) {
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110504_());
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();
        float s = 0.5F;

        buffer.m_252986_(matrix, -s, 0.0F, 0.0F).m_6122_(255, 0, 0, 255).m_252939_(normalMatrix, 1, 0, 0).m_5752_();
        buffer.m_252986_(matrix, s, 0.0F, 0.0F).m_6122_(255, 0, 0, 255).m_252939_(normalMatrix, 1, 0, 0).m_5752_();

        buffer.m_252986_(matrix, 0.0F, -s, 0.0F).m_6122_(0, 255, 0, 255).m_252939_(normalMatrix, 0, 1, 0).m_5752_();
        buffer.m_252986_(matrix, 0.0F, s, 0.0F).m_6122_(0, 255, 0, 255).m_252939_(normalMatrix, 0, 1, 0).m_5752_();

        buffer.m_252986_(matrix, 0.0F, 0.0F, -s).m_6122_(0, 0, 255, 255).m_252939_(normalMatrix, 0, 0, 1).m_5752_();
        buffer.m_252986_(matrix, 0.0F, 0.0F, s).m_6122_(0, 0, 255, 255).m_252939_(normalMatrix, 0, 0, 1).m_5752_();
    }

    public static void renderDebugAxes(PoseStack poseStack, MultiBufferSource bufferSource, Vec3 pos, Vec3 rot) {
        // The depth test is off for the whole method and is always re-enabled at the end, whatever
        // it was before the call.
        RenderSystem.disableDepthTest();

        poseStack.m_85836_();

        poseStack.m_85837_(pos.m_7096_(), pos.m_7098_(), pos.m_7094_());
        // The rotations use the second, first and third components of rot, in that order.
        // Reordering them changes the final orientation.
        poseStack.m_252781_(Axis.f_252436_.m_252977_((float)rot.m_7098_()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_((float)rot.m_7096_()));
        poseStack.m_252781_(Axis.f_252403_.m_252977_((float)rot.m_7094_()));

        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110504_());
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();
        float s = 0.5F;

        buffer.m_252986_(matrix, -s, 0.0F, 0.0F).m_6122_(255, 0, 0, 255).m_252939_(normalMatrix, 1, 0, 0).m_5752_();
        buffer.m_252986_(matrix, s, 0.0F, 0.0F).m_6122_(255, 0, 0, 255).m_252939_(normalMatrix, 1, 0, 0).m_5752_();

        buffer.m_252986_(matrix, 0.0F, -s, 0.0F).m_6122_(0, 255, 0, 255).m_252939_(normalMatrix, 0, 1, 0).m_5752_();
        buffer.m_252986_(matrix, 0.0F, s, 0.0F).m_6122_(0, 255, 0, 255).m_252939_(normalMatrix, 0, 1, 0).m_5752_();

        buffer.m_252986_(matrix, 0.0F, 0.0F, -s).m_6122_(0, 0, 255, 255).m_252939_(normalMatrix, 0, 0, 1).m_5752_();
        buffer.m_252986_(matrix, 0.0F, 0.0F, s).m_6122_(0, 0, 255, 255).m_252939_(normalMatrix, 0, 0, 1).m_5752_();

        poseStack.m_85849_();
        RenderSystem.enableDepthTest();
    }



    /**
     * Emits one quad from four corners in the order given. v1 and v2 take startAlpha and v3 and v4
     * take endAlpha, so callers must list the near corners first. Texture coordinates are fixed at
     * 0,0 and all four vertices share one packed light value.
     */
    private static void addBeamQuad(VertexConsumer consumer, Matrix4f pose, int light, int r, int g, int b, int startAlpha, int endAlpha, Vector3f v1, Vector3f v2, Vector3f v3, Vector3f v4) {
        consumer.m_252986_(pose, v1.x(), v1.y(), v1.z()).m_6122_(r, g, b, startAlpha).m_7421_(0f, 0f).m_85969_(light).m_5752_();
        consumer.m_252986_(pose, v2.x(), v2.y(), v2.z()).m_6122_(r, g, b, startAlpha).m_7421_(0f, 0f).m_85969_(light).m_5752_();
        consumer.m_252986_(pose, v3.x(), v3.y(), v3.z()).m_6122_(r, g, b, endAlpha).m_7421_(0f, 0f).m_85969_(light).m_5752_();
        consumer.m_252986_(pose, v4.x(), v4.y(), v4.z()).m_6122_(r, g, b, endAlpha).m_7421_(0f, 0f).m_85969_(light).m_5752_();
    }
}
