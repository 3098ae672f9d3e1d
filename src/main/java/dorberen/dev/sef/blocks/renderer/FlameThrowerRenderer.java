/*
 * Draws the flamethrower block entity by rendering its block state with MODEL set to 1. The model
 * is turned by the entity's angle and shifted by a fixed offset that is corrected for the block's
 * facing. Light comes from the level at the entity's position, not from the packedLight argument.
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

import dorberen.dev.sef.blocks.FlameThrower;
import dorberen.dev.sef.blocks.entities.FlameThrowerBlockEntity;
import dorberen.dev.sef.utils.BlockRenderHelper;
import dorberen.dev.sef.utils.GenericUtils;

public class FlameThrowerRenderer implements BlockEntityRenderer<FlameThrowerBlockEntity> {
    private final BlockRenderHelper rendererHelper;

    public FlameThrowerRenderer(BlockEntityRendererProvider.Context context) {
        this.rendererHelper = new BlockRenderHelper(context.m_173584_());
    }

    @Override
    public int m_142163_() {
        // The render distance is in chunks; scaled by 16 to blocks, as in the other renderers.
        return Minecraft.m_91087_().f_91066_.m_193772_() * 16;
    }

    @Override
    public boolean m_5932_(FlameThrowerBlockEntity be) {
        return false;
    }

    @Override
    public void m_6922_(FlameThrowerBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockState state = be.m_58900_();
        int worldLight = LevelRenderer.m_109541_(be.m_58904_(), be.m_58899_());
        // The angle goes in the third rotation component; the other two stay zero.
        final var rot = new Vec3(0.0d, 0.0d, be.getAngle());
        // The base offset is 0.12 down and 0.19 along Z before the facing correction. The float
        // literals widen to double here.
        final var ofs = GenericUtils.correctedOffset(state.m_61143_(FlameThrower.FACING), new Vec3(0.0d, -0.12f, 0.19f));

        // Nothing is drawn unless the state's block is a FlameThrower.
        if(state.m_60734_() instanceof FlameThrower)
            rendererHelper.renderModel(state.m_61124_(FlameThrower.MODEL, 1), rendererHelper.stackConsumer(state.m_61143_(FlameThrower.FACING), rot, ofs, true), poseStack, bufferSource, worldLight, packedOverlay);

    }
}
