/*
 * Draws the movable part of a speaker or line-array speaker from its block entity's yaw, pitch,
 * roll and offset. Only one specific state of each block is rendered. It is drawn as the 0 variant
 * of that same property, and facing comes from the block state.
 */
package dorberen.dev.sef.blocks.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import dorberen.dev.sef.blocks.SpeakerBlock;
import dorberen.dev.sef.blocks.SpeakerLineArrayBlock;
import dorberen.dev.sef.blocks.entities.SpeakerBlockEntity;
import dorberen.dev.sef.utils.BlockRenderHelper;
import dorberen.dev.sef.utils.GenericUtils;

public class SpeakerRenderer implements BlockEntityRenderer<SpeakerBlockEntity> {

    private final BlockRenderHelper rendererHelper;

    public SpeakerRenderer(BlockEntityRendererProvider.Context context) {
        this.rendererHelper = new BlockRenderHelper(context.m_173584_());
    }

    @Override
    public int m_142163_() {
        return Minecraft.m_91087_().f_91066_.m_193772_() * 16;
    }

    @Override
    public boolean m_5932_(SpeakerBlockEntity be) {
        return false;
    }

    @Override
    public void m_6922_(SpeakerBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay)
    {
        BlockState state = be.m_58900_();
        // Light is sampled at a position next to the block, not at the block itself and not from
        // packedLight.
        int worldLight = LevelRenderer.m_109541_(be.m_58904_(), be.m_58899_().m_7494_());
        // All three angles come from the entity, in yaw, pitch, roll order.
        final var rot = new Vec3(be.getYaw(), be.getPitch(), be.getRoll());
        // The entity's own offset is corrected for the block's facing before use.
        final var ofs = GenericUtils.correctedOffset(state.m_61143_(SpeakerBlock.FACING), be.getOffset());

        // A SpeakerBlock is drawn only when STATE is 1, and then as its STATE 0 model; any other
        // block or state draws nothing.
        if(state.m_60734_() instanceof SpeakerBlock && state.m_61143_(SpeakerBlock.STATE) == 1)
            rendererHelper.renderModel(state.m_61124_(SpeakerBlock.STATE, 0), rendererHelper.stackConsumer(state.m_61143_(SpeakerBlock.FACING), rot, ofs, be.isLocalTransform()), poseStack, bufferSource, worldLight, packedOverlay);
        else if(state.m_60734_() instanceof SpeakerLineArrayBlock && state.m_61143_(SpeakerLineArrayBlock.ANGLE) == 3)
            rendererHelper.renderModel(state.m_61124_(SpeakerLineArrayBlock.ANGLE, 0), rendererHelper.stackConsumer(state.m_61143_(SpeakerLineArrayBlock.FACING), rot, ofs, be.isLocalTransform()), poseStack, bufferSource, worldLight, packedOverlay);

    }
}
