/*
 * Static client-only entry points that open mod screens: one picks the editor for a speaker or
 * blinder entity, the other opens the music player for a block position.
 */
package dorberen.dev.sef.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dorberen.dev.sef.blocks.entities.BlinderBlockEntity;
import dorberen.dev.sef.blocks.entities.SpeakerBlockEntity;
import dorberen.dev.sef.gui.EditorScreen;
import dorberen.dev.sef.gui.MusicPlayerScreen;

@OnlyIn(Dist.CLIENT)
public class ClientHooks {
    /**
     * A block entity that is neither a speaker nor a blinder, including null, opens nothing.
     */
    public static void openEditorScreen(BlockEntity be) {
        if (be instanceof SpeakerBlockEntity speaker)
            Minecraft.m_91087_().m_91152_(new EditorScreen(speaker));
        else if (be instanceof BlinderBlockEntity blinder)
            Minecraft.m_91087_().m_91152_(new EditorScreen(blinder));
    }

    public static void openMusicPlayerScreen(BlockPos pos) {
        Minecraft.m_91087_().m_91152_(new MusicPlayerScreen(pos));
    }
}
