package dorberen.dev.sef.utils;

import java.util.function.Consumer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Draws a block model turned and moved by a block entity's transform.
 */
public class BlockRenderHelper {

    private final BlockRenderDispatcher dispatcher;

    public BlockRenderHelper(BlockRenderDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The transform that puts the model's centre at ofs (block units, see
     * GenericUtils.correctedOffset) and turns it by rot: x = yaw, y = pitch, z = roll, in
     * degrees. With local, pitch and roll follow the facing's own axes (the model's frame, front
     * to the north, so a positive pitch tilts the front up like the blinder's light); otherwise the world's.
     */
    public Consumer<PoseStack> stackConsumer(Direction facing, Vec3 rot, Vec3 ofs, boolean local) {
        return pose -> {
            pose.m_85837_(ofs.m_7096_(), ofs.m_7098_(), ofs.m_7094_());
            if (local)
                pose.m_252781_(Axis.f_252436_.m_252977_(180 - facing.m_122435_()));
            pose.m_252781_(Axis.f_252436_.m_252977_((float) rot.m_7096_()));
            pose.m_252781_(Axis.f_252529_.m_252977_((float) rot.m_7098_()));
            pose.m_252781_(Axis.f_252403_.m_252977_((float) rot.m_7094_()));
            if (local)
                pose.m_252781_(Axis.f_252436_.m_252977_(facing.m_122435_() - 180));
            pose.m_85837_(-0.5, -0.5, -0.5);
        };
    }

    /** Draws the state's model with the transform; the pose stack is left as it was. */
    public void renderModel(BlockState state, Consumer<PoseStack> transform, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        poseStack.m_85836_();
        transform.accept(poseStack);
        dispatcher.m_110912_(state, poseStack, buffers, light, overlay);
        poseStack.m_85849_();
    }
}
