// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.LightTexture (not shipped; see README).
package net.minecraft.client.renderer;

public class LightTexture {
    /** FULL_BRIGHT: block and sky light 15. */
    public static final int f_173040_ = 0xF000F0;

    /** pack(blockLight, skyLight) */
    public static int m_109885_(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }
}
