// Stand-in for Minecraft 1.20.1's com.mojang.math.Axis (not shipped; see README).
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
    /** XP */
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);
    /** YP */
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
    /** ZP */
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    /** rotation(radians) */
    Quaternionf m_252961_(float radians);

    /** rotationDegrees(degrees): degrees * (PI / 180) in float, then rotation. */
    default Quaternionf m_252977_(float degrees) {
        return m_252961_(degrees * ((float) Math.PI / 180F));
    }

    /** of(axis): rotation about the given (unit) vector, which is kept, not copied. */
    static Axis m_253057_(Vector3f axis) {
        return radians -> new Quaternionf().rotationAxis(radians, axis);
    }
}
