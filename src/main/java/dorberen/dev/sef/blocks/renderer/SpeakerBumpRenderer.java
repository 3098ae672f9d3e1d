/*
 * Draws a speaker bump, optionally rotated to follow the speaker beneath it. A bump with STATE 1
 * takes the yaw and local-transform flag from the SpeakerBlockEntity below and is drawn as its
 * STATE 0 variant. Any other bump is drawn as its own state with no rotation. Nothing is drawn
 * when the entity has no level, when bump rotation is off in config, or when a STATE 1 bump has no
 * speaker entity below it.
 */
package dorberen.dev.sef.blocks.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import dorberen.dev.sef.blocks.SpeakerBumpBlock;
import dorberen.dev.sef.blocks.entities.SpeakerBlockEntity;
import dorberen.dev.sef.blocks.entities.SpeakerBumpBlockEntity;
import dorberen.dev.sef.config.ConfigManager;
import dorberen.dev.sef.utils.BlockRenderHelper;
import dorberen.dev.sef.utils.GenericUtils;

public class SpeakerBumpRenderer implements BlockEntityRenderer<SpeakerBumpBlockEntity> {

    private final BlockRenderHelper rendererHelper;

    public SpeakerBumpRenderer(BlockEntityRendererProvider.Context context) {
        this.rendererHelper = new BlockRenderHelper(context.m_173584_());
    }

    @Override
    public int m_142163_() {
        return Minecraft.m_91087_().f_91066_.m_193772_() * 16;
    }

    @Override
    public boolean m_5932_(SpeakerBumpBlockEntity be) {
        return false;
    }

    @Override
    public void m_6922_(SpeakerBumpBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // The level is needed both for the block entity lookup below and for the light lookup.
        if(be.m_58904_() == null)
            return;
        if(ConfigManager.CAN_ROTATE_SPK_BUMPS.get().equals(false))
            return;

        BlockPos pos = be.m_58899_();
        BlockState state = be.m_58900_();
        BlockState renderState = state;
        // These defaults leave bumps in any state other than 1 unrotated and without local
        // transform.
        float yaw = 0f;
        boolean localTransform = false;

        if(state.m_61143_(SpeakerBumpBlock.STATE) == 1) {
            BlockEntity belowBE = be.m_58904_().m_7702_(pos.m_7495_());
            // A missing or different block entity below skips the whole render, with no fallback
            // to an unrotated model.
            if (!(belowBE instanceof SpeakerBlockEntity speakerBE))
                return;
            yaw = speakerBE.getYaw();
            localTransform = speakerBE.isLocalTransform();
            // Render the base model, rotated like the speaker below
            renderState = state.m_61124_(SpeakerBumpBlock.STATE, 0);
        }

        int worldLight = LevelRenderer.m_109541_(be.m_58904_(), pos);
        // Yaw goes in the first rotation component, the same slot SpeakerRenderer fills with yaw.
        final var rot = new Vec3(yaw, 0.0d, 0.0d);
        final var ofs = GenericUtils.correctedOffset(renderState.m_61143_(SpeakerBumpBlock.FACING), Vec3.f_82478_);

        rendererHelper.renderModel(renderState, rendererHelper.stackConsumer(renderState.m_61143_(SpeakerBumpBlock.FACING), rot, ofs, localTransform), poseStack, bufferSource, worldLight, packedOverlay);
    }
}
