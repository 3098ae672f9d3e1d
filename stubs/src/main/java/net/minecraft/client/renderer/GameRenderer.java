// Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.GameRenderer (not shipped; see README).
package net.minecraft.client.renderer;

/** Only the static shader getters; the shaders are named placeholders. */
public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance PARTICLE = new ShaderInstance("particle");
    private static final ShaderInstance RENDERTYPE_LINES = new ShaderInstance("rendertype_lines");

    /** getPositionColorShader() */
    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    /** getParticleShader() */
    public static ShaderInstance m_172829_() {
        return PARTICLE;
    }

    /** The shader of RenderType.lines(). */
    public static ShaderInstance getRendertypeLinesShader() {
        return RENDERTYPE_LINES;
    }
}
