/*
 * Draws a blinder block entity as layered variants of its own block state, chosen through the
 * MODEL property. BlockRenderHelper places them using the block's facing and the entity's pitch.
 * Variant 1 is always drawn. Variant 3 is then drawn at full brightness when POWER is set, and
 * variant 2 under world light otherwise.
 */
package dorberen.dev.sef.blocks.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import dorberen.dev.sef.blocks.BlinderBlock;
import dorberen.dev.sef.blocks.entities.BlinderBlockEntity;
import dorberen.dev.sef.utils.BlockRenderHelper;
import dorberen.dev.sef.utils.GenericUtils;

public class BlinderRenderer implements BlockEntityRenderer<BlinderBlockEntity> {

    private final BlockRenderHelper rendererHelper;

    public BlinderRenderer(BlockEntityRendererProvider.Context context) {
        this.rendererHelper = new BlockRenderHelper(context.m_173584_());
    }

    @Override
    public int m_142163_() {
        return Minecraft.m_91087_().f_91066_.m_193772_() * 16;
    }

    @Override
    public boolean m_5932_(BlinderBlockEntity be) {
        return false;
    }

    @Override
    public void m_6922_(BlinderBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay)
    {
        BlockState state = be.m_58900_();
        // Light is looked up from the level at the entity's position; the packedLight argument is
        // not used.
        int worldLight = LevelRenderer.m_109541_(be.m_58904_(), be.m_58899_());
        // Both light values are set to 15, the top of the 0 to 15 range, so the powered layer
        // ignores surrounding darkness.
        final var emissiveLight = LightTexture.m_109885_(15, 15);
        // Only the middle rotation component is filled, from the entity's pitch. The offset is
        // built from the facing with a zero base vector.
        final var rot = new Vec3(0.0d, be.getPitch(), 0.0d);
        final var ofs = GenericUtils.correctedOffset(state.m_61143_(BlinderBlock.FACING), Vec3.f_82478_);

        rendererHelper.renderModel(state.m_61124_(BlinderBlock.MODEL, 1), rendererHelper.stackConsumer(state.m_61143_(BlinderBlock.FACING), rot, ofs, true), poseStack, bufferSource, worldLight, packedOverlay);

        // Exactly one of the two overlay variants is drawn over variant 1 each frame, picked by
        // POWER.
        if(state.m_61143_(BlinderBlock.POWER)) {
            rendererHelper.renderModel(state.m_61124_(BlinderBlock.MODEL, 3), rendererHelper.stackConsumer(state.m_61143_(BlinderBlock.FACING), rot, ofs, true), poseStack, bufferSource, emissiveLight, packedOverlay);
        } else {
            rendererHelper.renderModel(state.m_61124_(BlinderBlock.MODEL, 2), rendererHelper.stackConsumer(state.m_61143_(BlinderBlock.FACING), rot, ofs, true), poseStack, bufferSource, worldLight, packedOverlay);
        }
    }
}
