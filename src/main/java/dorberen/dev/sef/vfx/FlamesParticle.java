/*
 * Client-side particle that flies from its spawn point along the direction of the given velocity,
 * or straight up if that velocity is zero. Each tick it jitters slightly, grows after an early
 * phase, and over its final 40 percent of f_107225_ it darkens to black and loses f_107230_.
 * FireflamesParticleProvider holds the SpriteSet and builds one particle per spawn request, and
 * provider() creates that provider. Every per-tick change in m_5989_ is keyed to f_107224_
 * compared with f_107225_.
 */
package dorberen.dev.sef.vfx;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dorberen.dev.sef.utils.SefRenderTypes;

@OnlyIn(Dist.CLIENT)
public class FlamesParticle extends TextureSheetParticle {

    private final SpriteSet spriteSet;

    private final Vec3 direction;

    public static FlamesParticle.FireflamesParticleProvider provider(SpriteSet sprite) {
        return new FlamesParticle.FireflamesParticleProvider(sprite);
    }

    protected FlamesParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz,
            SpriteSet sprite) {
        super(world, x, y, z);
        this.spriteSet = sprite;

        // travel direction, defaulting to straight up
        Vec3 dir = new Vec3(dx, dy, dz);
        // A zero vector has no direction, so +Y is used before m_82541_ is applied.
        if (dir.m_82556_() == 0) {
            dir = new Vec3(0, 1, 0);
        }
        this.direction = dir.m_82541_();

        this.m_107250_(0.5f, 0.5f);
        this.f_107663_ = 0.25f + this.f_107223_.m_188501_() * 0.05f; // base size
        // Every later threshold in m_5989_ scales with this value, so changing it shifts when
        // growth, fading and darkening begin.
        this.f_107225_ = 25 + this.f_107223_.m_188503_(6); // short lifetime
        this.f_107226_ = 0f;
        this.f_107219_ = false;

        // modest movement speed so particles stay near the emitter
        double speed = 0.25 + this.f_107223_.m_188500_() * 0.05;
        this.f_107215_ = this.direction.f_82479_ * speed;
        this.f_107216_ = this.direction.f_82480_ * speed;
        this.f_107217_ = this.direction.f_82481_ * speed;

        this.f_107230_ = 1f;
        this.m_108335_(sprite);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return SefRenderTypes.PARTICLE;
    }

    @Override
    public int m_6355_(float partialTicks) {
        return LightTexture.f_173040_; // max light
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The comparison uses the value before the increment, so the code below sees f_107224_
        // from 1 up to f_107225_; with f_107225_ = 27 there are 27 active ticks, and the 28th call
        // removes the particle.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }

        // slightly random movement around the facing direction
        this.f_107215_ += (this.f_107223_.m_188500_() - 0.5) * 0.01;
        this.f_107216_ += (this.f_107223_.m_188500_() - 0.5) * 0.01;
        this.f_107217_ += (this.f_107223_.m_188500_() - 0.5) * 0.01;

        // With f_107225_ = 27 the threshold is 6, so f_107663_ grows from tick 7 onward and gains
        // 21 × 0.045 = 0.945 by tick 27.
        if (this.f_107224_ > this.f_107225_ / 4.5) {
            this.f_107663_ += 0.045f;
        }

        // short linger / fade at the end
        if (this.f_107224_ > this.f_107225_ * 0.6f) {
            this.f_107230_ -= 0.05f;
        }

        // smoothly shift color from base (1,0.6,0.2) to black
        float lifeProgress = (float) this.f_107224_ / this.f_107225_;
        if (lifeProgress > 0.6f) {
            float t = (lifeProgress - 0.6f) / 0.4f; // 0..1 towards end
            t = Mth.m_14036_(t, 0f, 1f);

            // base color
            float baseR = 1f, baseG = 0.6f, baseB = 0.2f;

            // interpolate from base to black (fade out)
            this.f_107227_ = Mth.m_14179_(t, baseR, 0f); // R: baseR -> 0
            this.f_107228_ = Mth.m_14179_(t, baseG, 0f); // G: baseG -> 0
            this.f_107229_ = Mth.m_14179_(t, baseB, 0f); // B: baseB -> 0
        }

        // Movement runs after the jitter, so this tick's random nudge already takes effect.
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        this.m_108339_(this.spriteSet);
    }

    /**
     * The particle type argument is ignored; each particle gets the SpriteSet captured here.
     */
    public static class FireflamesParticleProvider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet spriteSet;

        public FireflamesParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed,
                double zSpeed) {
            return new FlamesParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }
}
