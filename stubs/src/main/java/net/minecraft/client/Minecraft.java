// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft (not shipped; see README).
package net.minecraft.client;

import java.io.File;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;

/** The client: its level and player, the open screen, sounds, particles. */
public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    /** gameDirectory: the folder given by -Dminecraft.gameDir, "run" by default */
    public final File f_91069_ = new File(System.getProperty("minecraft.gameDir", "run"));
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    private final SoundManager soundManager = new SoundManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public Screen f_91080_;

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_91152_(@Nullable Screen screen) {
        if (f_91080_ != null && f_91080_ != screen)
            f_91080_.removed();
        f_91080_ = screen;
        if (screen != null)
            screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public SoundManager m_91106_() { return soundManager; }

    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    /** A single-player game is paused while a pause screen is open. */
    public boolean m_91104_() { return f_91073_ != null && f_91080_ != null && f_91080_.m_7043_(); }
}
