// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.Particle (not shipped; see README).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel level;
    /** xo, yo, zo: position at the start of the tick */
    protected double f_107209_, f_107210_, f_107211_;
    /** x, y, z */
    protected double f_107212_, f_107213_, f_107214_;
    /** xd, yd, zd: velocity per tick */
    protected double f_107215_, f_107216_, f_107217_;
    /** hasPhysics: move() stops at blocks */
    protected boolean f_107219_ = true;
    /** random */
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    /** age */
    protected int f_107224_;
    /** lifetime */
    protected int f_107225_;
    /** gravity */
    protected float f_107226_;
    /** rCol, gCol, bCol, alpha */
    protected float f_107227_ = 1, f_107228_ = 1, f_107229_ = 1, f_107230_ = 1;
    protected float bbWidth = 0.6F, bbHeight = 0.6F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        f_107209_ = f_107212_ = x;
        f_107210_ = f_107213_ = y;
        f_107211_ = f_107214_ = z;
        f_107225_ = 20 + f_107223_.m_188503_(20);
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        f_107215_ = xd;
        f_107216_ = yd;
        f_107217_ = zd;
    }

    /** tick(): ages, applies gravity, moves, slows down; removed once its lifetime is reached. */
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= 0.98;
        f_107216_ *= 0.98;
        f_107217_ *= 0.98;
    }

    /**
     * move(dx, dy, dz). With hasPhysics, a step along an axis that would enter another block cell
     * that is not air is dropped and the speed along that axis zeroed (a particle already inside a
     * block may leave it).
     */
    public void m_6257_(double dx, double dy, double dz) {
        if (f_107219_ && level != null) {
            if (dx != 0 && blocked(f_107212_ + dx, f_107213_, f_107214_)) {
                dx = 0;
                f_107215_ = 0;
            }
            if (dy != 0 && blocked(f_107212_ + dx, f_107213_ + dy, f_107214_)) {
                dy = 0;
                f_107216_ = 0;
            }
            if (dz != 0 && blocked(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz)) {
                dz = 0;
                f_107217_ = 0;
            }
        }
        f_107212_ += dx;
        f_107213_ += dy;
        f_107214_ += dz;
    }

    private boolean blocked(double x, double y, double z) {
        BlockPos to = cell(x, y, z);
        return !to.equals(cell(f_107212_, f_107213_, f_107214_)) && !level.m_8055_(to).m_60795_();
    }

    private static BlockPos cell(double x, double y, double z) {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    /** setSize(width, height) */
    protected void m_107250_(float width, float height) {
        bbWidth = width;
        bbHeight = height;
    }

    /** remove() */
    public void m_107274_() {
        removed = true;
    }

    /** isAlive() */
    public boolean m_107276_() {
        return !removed;
    }

    /** getRenderType() */
    public abstract ParticleRenderType m_7556_();

    /** getLightColor(partialTick): the light at the particle's block. */
    protected int m_6355_(float partialTick) {
        return level == null ? LightTexture.f_173040_ : LevelRenderer.m_109541_(level, cell(f_107212_, f_107213_, f_107214_));
    }

    /** Writes the particle's vertices (the stand-in's render pass, see ParticleEngine.render). */
    public abstract void render(VertexConsumer buffer, float partialTick);

    // Read-back for the host and tests.

    public Vec3 position() {
        return new Vec3(f_107212_, f_107213_, f_107214_);
    }

    public Vec3 velocity() {
        return new Vec3(f_107215_, f_107216_, f_107217_);
    }

    public int age() {
        return f_107224_;
    }

    public int lifetime() {
        return f_107225_;
    }

    public float alpha() {
        return f_107230_;
    }

    public ClientLevel level() {
        return level;
    }
}
