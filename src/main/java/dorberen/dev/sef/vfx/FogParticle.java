/*
 * Client-side particle that drifts horizontally along the x/z part of the given velocity, toward
 * -Z if that part is zero, and never moves vertically. It widens slowly and fades out near the end
 * of a fixed 140-tick life. FogParticleProvider keeps the SpriteSet and builds one particle per
 * request, and provider() creates that provider. The constructor fixes direction and velocity
 * once. m_5989_ then jitters the x and z speed, grows f_107663_ and lowers f_107230_ each tick,
 * until f_107224_ reaches 140 or f_107230_ drops to zero or below.
 */
package dorberen.dev.sef.vfx;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dorberen.dev.sef.utils.SefRenderTypes;

@OnlyIn(Dist.CLIENT)
public class FogParticle extends TextureSheetParticle {

    private final SpriteSet spriteSet;
    private final Vec3 direction;

    public static FogParticle.FogParticleProvider provider(SpriteSet spriteSet) {
        return new FogParticle.FogParticleProvider(spriteSet);
    }

    protected FogParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz,
            SpriteSet sprite) {
        super(world, x, y, z);
        this.spriteSet = sprite;

        // horizontal travel direction, defaulting to -Z
        Vec3 dir = new Vec3(vx, vy, vz);
        // Dropping y means an input like (0, 1, 0.5) drifts along +Z only, and a purely vertical
        // input leaves a zero vector that falls back to (0, 0, -1).
        dir = new Vec3(dir.f_82479_, 0, dir.f_82481_);
        if (dir.m_82556_() == 0) {
            dir = new Vec3(0, 0, -1);
        }
        this.direction = dir.m_82541_();

        this.m_107250_(0.2f, 0.2f);
        this.f_107663_ *= 0.5f;
        this.f_107225_ = 140;
        this.f_107226_ = 0;
        this.f_107219_ = true;

        double speed = 0.07 + this.f_107223_.m_188500_() * 0.05;
        this.f_107215_ = this.direction.f_82479_ * speed;
        // Vertical speed is pinned to zero here, and m_5989_ only jitters x and z, so the particle
        // stays at its spawn height.
        this.f_107216_ = 0;
        this.f_107217_ = this.direction.f_82481_ * speed;

        this.m_108335_(sprite);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return SefRenderTypes.PARTICLE;
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The check uses the value before the increment, so the body runs with f_107224_ from 1 to
        // 140, and the 141st call removes the particle.
        if (this.f_107224_++ < this.f_107225_) {
            // This lets the particle be removed before f_107225_ if the fade has already driven
            // f_107230_ to zero or below.
            if (this.f_107230_ <= 0) {
                this.m_107274_();
                return;
            }
            this.f_107215_ += (this.f_107223_.m_188500_() - 0.5) * 0.01;
            this.f_107217_ += (this.f_107223_.m_188500_() - 0.5) * 0.01;

            // Growth is 0.005 per tick for the whole life, 0.7 over 140 ticks.
            this.f_107663_ += 0.005f;
            // The threshold is 80, so f_107224_ values 80 to 140 give 61 ticks × 0.015 = 0.915 of
            // total fade.
            if (this.f_107224_ >= this.f_107225_ - 60) {
                this.f_107230_ -= 0.015f;
            }

            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);

        } else {
            this.m_107274_();
        }
    }

    /**
     * The particle type argument is ignored; every particle uses the SpriteSet given here.
     */
    public static class FogParticleProvider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet spriteSet;

        public FogParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed,
                double zSpeed) {
            return new FogParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }
}
