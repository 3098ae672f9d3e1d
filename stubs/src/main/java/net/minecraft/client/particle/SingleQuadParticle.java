// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.SingleQuadParticle (not shipped; see README).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.multiplayer.ClientLevel;

/** A particle drawn as one square of half-size quadSize around its position. */
public abstract class SingleQuadParticle extends Particle {
    /** quadSize */
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        f_107663_ = 0.1F + f_107223_.m_188501_() * 0.1F;
    }

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
        f_107663_ = 0.1F + f_107223_.m_188501_() * 0.1F;
    }

    /**
     * One quad (PARTICLE format: position, uv, colour, light) at the position interpolated from
     * the previous tick. There is no camera in the stand-in: the quad lies in the XY plane.
     */
    @Override
    public void render(VertexConsumer buffer, float partialTick) {
        double x = f_107209_ + (f_107212_ - f_107209_) * partialTick;
        double y = f_107210_ + (f_107213_ - f_107210_) * partialTick;
        double z = f_107211_ + (f_107214_ - f_107211_) * partialTick;
        int r = channel(f_107227_), g = channel(f_107228_), b = channel(f_107229_), a = channel(f_107230_);
        int light = m_6355_(partialTick);
        float s = f_107663_;
        float[][] corners = {{-s, -s, 1, 1}, {-s, s, 1, 0}, {s, s, 0, 0}, {s, -s, 0, 1}};
        for (float[] c : corners) {
            buffer.m_5483_(x + c[0], y + c[1], z).m_7421_(c[2], c[3]).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        }
    }

    private static int channel(float f) {
        return Math.round(Math.max(0, Math.min(1, f)) * 255);
    }

    public float quadSize() {
        return f_107663_;
    }
}
