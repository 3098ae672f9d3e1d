// Host harness (no Minecraft class): the block entity render pass of the stand-in client.
package standin;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

/**
 * Draws block entities as the game's level renderer does: each one whose type has a registered
 * renderer gets render(...) with a fresh PoseStack translated to its block position (world
 * coordinates, camera at the origin), its light from LevelRenderer.getLightColor and no overlay,
 * into a recording MultiBufferSource. Renderers are made from BlockEntityRenderers with
 * Minecraft's BlockRenderDispatcher, whose renderSingleBlock calls are kept there.
 */
public final class Rendering {
    /** OverlayTexture.NO_OVERLAY: overlay coordinates (0, 10). */
    public static final int NO_OVERLAY = 10 << 16;

    private Rendering() {
    }

    /** What one pass recorded: the block entities drawn and the buffers they wrote to. */
    public static final class Frame implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        private final List<BlockEntity> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> {
                BufferBuilder b = new BufferBuilder();
                b.m_166779_(t.mode(), t.format());
                return b;
            });
        }

        public Map<RenderType, BufferBuilder> buffers() {
            return Collections.unmodifiableMap(buffers);
        }

        /** The vertices written for a render type (empty when none). */
        public List<BufferBuilder.Vertex> vertices(RenderType type) {
            BufferBuilder b = buffers.get(type);
            return b == null ? List.of() : b.vertices();
        }

        public List<BlockEntity> drawn() {
            return Collections.unmodifiableList(drawn);
        }
    }

    /**
     * Renders the given block entities. With a camera position, a block entity is drawn only when
     * its renderer's shouldRender(be, camera) agrees; with null every one is drawn.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Frame render(Collection<? extends BlockEntity> blockEntities, @Nullable Vec3 camera, float partialTick) {
        Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = BlockEntityRenderers.createRenderers(
                new BlockEntityRendererProvider.Context(Minecraft.m_91087_().m_91289_()));
        Frame frame = new Frame();
        for (BlockEntity be : List.copyOf(blockEntities)) {
            BlockEntityRenderer renderer = renderers.get(be.m_58903_());
            if (renderer == null || camera != null && !renderer.m_173568_(be, camera)) {
                continue;
            }
            BlockPos pos = be.m_58899_();
            PoseStack poseStack = new PoseStack();
            poseStack.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            int light = be.m_58904_() == null ? 0xF000F0 : LevelRenderer.m_109541_(be.m_58904_(), pos);
            renderer.m_6922_(be, partialTick, poseStack, frame, light, NO_OVERLAY);
            if (!poseStack.m_85851_()) {
                throw new IllegalStateException("Pose stack not empty after rendering " + be);
            }
            frame.drawn.add(be);
        }
        return frame;
    }

    public static Frame render(Collection<? extends BlockEntity> blockEntities) {
        return render(blockEntities, null, 0.0F);
    }

    /** Every block entity of the client level (with a registered renderer), no distance check. */
    public static Frame render(ClientLevel level) {
        return render(level.blockEntities(), null, 0.0F);
    }

    /** Every block entity of the client level that its renderer would draw seen from camera. */
    public static Frame render(ClientLevel level, Vec3 camera) {
        return render(level.blockEntities(), camera, 0.0F);
    }
}
