package dorberen.dev.sef.client;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.NoopRenderer;

import dorberen.dev.sef.blocks.renderer.BlinderRenderer;
import dorberen.dev.sef.blocks.renderer.FlameThrowerRenderer;
import dorberen.dev.sef.blocks.renderer.SpeakerBumpRenderer;
import dorberen.dev.sef.blocks.renderer.SpeakerRenderer;
import dorberen.dev.sef.registry.RegisterBlocks;
import dorberen.dev.sef.registry.RegisterEntities;

/**
 * Client only. Runs on the main thread from the client setup event, once the registries are
 * filled.
 */
public class SetupClientRenders {
    public static void setup() {
        BlockEntityRenderers.m_173590_(RegisterBlocks.SPEAKER_BE.get(), SpeakerRenderer::new);
        BlockEntityRenderers.m_173590_(RegisterBlocks.LIGHTS_BE.get(), BlinderRenderer::new);
        BlockEntityRenderers.m_173590_(RegisterBlocks.BUMPS_BE.get(), SpeakerBumpRenderer::new);
        BlockEntityRenderers.m_173590_(RegisterBlocks.FLAME_MACHINE_BE.get(), FlameThrowerRenderer::new);
        // The seat entity is never drawn.
        EntityRenderers.m_174036_(RegisterEntities.SEAT.get(), NoopRenderer::new);
    }
}
