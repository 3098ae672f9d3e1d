/*
 * Spawns one particle at a block position plus an offset. Both overloads add ofs to the block
 * coordinates and pass the sum to the level. The first passes zeros as the last three arguments.
 */
package dorberen.dev.sef.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ParticleUtils {
    public static void spawnParticle(Level level, ParticleOptions particle, BlockPos pos, Vec3 ofs) {
        double x = pos.m_123341_() + ofs.m_7096_();
        double y = pos.m_123342_() + ofs.m_7098_();
        double z = pos.m_123343_() + ofs.m_7094_();

        level.m_7106_(particle, x, y, z, 0.0D, 0.0D, 0.0D);
    }

    public static void spawnParticle(Level level, ParticleOptions particle, BlockPos pos, Vec3 ofs, Vec3 dir) {
        double x = pos.m_123341_() + ofs.m_7096_();
        double y = pos.m_123342_() + ofs.m_7098_();
        double z = pos.m_123343_() + ofs.m_7094_();

        // The position sum is the same as above. The components of dir go through as the last
        // three arguments in place of zeros.
        level.m_7106_(particle, x, y, z, dir.m_7096_(), dir.m_7098_(), dir.m_7094_());
    }
}
