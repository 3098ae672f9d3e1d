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

    Quaternionf rotation(float radians);

    /** rotationDegrees(degrees) */
    default Quaternionf m_252977_(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }

    /** of(axis): rotation about the given (unit) vector. */
    static Axis m_253057_(Vector3f axis) {
        Vector3f a = new Vector3f(axis);
        return radians -> new Quaternionf().rotationAxis(radians, a);
    }
}
