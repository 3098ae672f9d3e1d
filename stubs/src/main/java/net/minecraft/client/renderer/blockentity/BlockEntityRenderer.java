// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.blockentity.BlockEntityRenderer (not shipped; see README).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity> {
    /** render(be, partialTick, poseStack, buffers, packedLight, packedOverlay) */
    void m_6922_(T be, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay);

    /** shouldRenderOffScreen(be) */
    default boolean m_5932_(T be) {
        return false;
    }

    /** getViewDistance(), in blocks */
    default int m_142163_() {
        return 64;
    }

    /** shouldRender(be, cameraPos): the block centre is closer to the camera than getViewDistance(). */
    default boolean m_173568_(T be, Vec3 cameraPos) {
        double d = m_142163_();
        return Vec3.m_82512_(be.m_58899_()).m_82557_(cameraPos) < d * d;
    }
}
