// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.block.BlockRenderDispatcher (not shipped; see README).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;

/**
 * There are no block models in the stand-in, so a block render is kept as what it was asked to
 * draw: the state, the pose matrix at that moment, the light and the overlay.
 */
public class BlockRenderDispatcher {
    public record SingleBlock(BlockState state, Matrix4f pose, int packedLight, int packedOverlay) {
    }

    /** Every renderSingleBlock call that drew something (render shape not INVISIBLE) since the last clear(), in order. */
    public final List<SingleBlock> rendered = new ArrayList<>();

    public BlockRenderDispatcher() {
    }

    /** renderSingleBlock(state, poseStack, buffers, packedLight, packedOverlay): a state whose render shape is INVISIBLE draws nothing. */
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        if (state.m_60799_() == RenderShape.INVISIBLE) {
            return;
        }
        rendered.add(new SingleBlock(state, new Matrix4f(poseStack.m_85850_().m_252922_()), packedLight, packedOverlay));
    }

    public void clear() {
        rendered.clear();
    }
}
