/*
 * Static helpers for the beam and effect code: they move an offset around the inside of a block,
 * turn angles into direction vectors, tilt a facing, switch render state for translucent drawing,
 * pack colour components into an int and produce a time-based sine value. The methods share no
 * state. Every colorHex overload range-checks its components through validateComponent, and the
 * Vector4f overload gets that check through the four-argument overload. transparent(true) and
 * transparent(false) must be called as a pair around drawing, because only the false call turns
 * depth writes and culling back on.
 */
package dorberen.dev.sef.utils;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class GenericUtils {
    public static Vec3 correctedOffset(Direction dir, Vec3 offset) {
        // A null direction or offset returns the constant Vec3.f_82478_, and so do UP and DOWN
        // through the default branch below.
        if (dir == null || offset == null) return Vec3.f_82478_;
        // Adding 0.5 moves the offset into a 0..1 cell, where 1 - value mirrors it across the
        // block. For example, offset (0.2, 0, -0.3) becomes x 0.7, y 0.5, z 0.2. EAST then yields
        // (0.2, 0.5, 0.3) and NORTH yields (0.3, 0.5, 0.8).
        double x = offset.m_7096_() + 0.5;
        double y = offset.m_7098_() + 0.5;
        double z = offset.m_7094_() + 0.5;

        // SOUTH keeps the shifted values as they are. EAST, WEST and NORTH turn the point about
        // the vertical line through the cell centre (0.5, 0.5): EAST and WEST by a quarter turn in
        // opposite senses, NORTH by a half turn.
        return switch (dir) {
            case SOUTH -> new Vec3(x, y, z);
            case EAST -> new Vec3(z, y, 1 - x);
            case WEST -> new Vec3(1 - z, y, x);
            case NORTH -> new Vec3(1 - x, y, 1 - z);
            default -> Vec3.f_82478_;
        };
    }

    /**
     * The three components are read as yaw, pitch and roll in degrees. Yaw and pitch give a unit
     * forward vector, and roll then turns its x and y about the z axis. Example: yaw 90, pitch 0,
     * roll 0 gives roughly (-1, 0, 0).
     */
    public static Vec3 directionFromAngles(Vec3 value) {
        double yaw = Math.toRadians(value.m_7096_());
        double pitch = Math.toRadians(value.m_7098_());
        double roll = Math.toRadians(value.m_7094_());

        double x = -Math.sin(yaw) * Math.cos(pitch);
        double y = -Math.sin(pitch);
        double z = Math.cos(yaw) * Math.cos(pitch);

        double cosR = Math.cos(roll);
        double sinR = Math.sin(roll);
        double rx = x * cosR - y * sinR;
        double ry = x * sinR + y * cosR;
        double rz = z;

        // The vector has length 1 and the roll keeps that length, so each component is already
        // within -1..1. The clamp only trims floating-point overshoot.
        rx = Math.max(-1.0, Math.min(1.0, rx));
        ry = Math.max(-1.0, Math.min(1.0, ry));
        rz = Math.max(-1.0, Math.min(1.0, rz));

        return new Vec3(rx, ry, rz);
    }

    /**
     * Limits the value to -1..1, so 1.7 becomes 1 and -3 becomes -1.
     */
    public static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }

    /**
     * Turns the unit vector of facing by pitch about an axis derived from forward and the up
     * direction.
     */
    public static Vec3 getVecFromAngle(Direction facing, float pitch) {
        Vec3 forward = Vec3.m_82528_(facing.m_122436_());
        Vec3 rotationAxisVec = forward.m_82537_(Vec3.m_82528_(Direction.UP.m_122436_()));

        // For UP or DOWN, forward lies along up, so the derived axis fails the 1.0E-6 magnitude
        // test. The x axis is then used so the rotation still has an axis.
        if (rotationAxisVec.m_82556_() < 1.0E-6) {
            rotationAxisVec = new Vec3(1.0, 0.0, 0.0);
        }

        Quaternionf rotation = Axis.m_253057_(rotationAxisVec.m_252839_()).m_252977_(pitch);
        Vector3f rotatedVec = new Vector3f((float) forward.f_82479_, (float) forward.f_82480_, (float) forward.f_82481_);
        rotatedVec.rotate(rotation);

        return new Vec3(rotatedVec.x(), rotatedVec.y(), rotatedVec.z());
    }

    /**
     * The true branch enables alpha blending and disables culling so both faces of a quad show. It
     * keeps the depth test but stops depth writes, so translucent layers do not hide one another.
     * The false branch turns depth writes, culling and blending back on and resets the blend
     * function. Neither branch disables the depth test.
     */
    public static void transparent(boolean state) {
        if (state) {
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            RenderSystem.disableCull();
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(false);
        } else {
            RenderSystem.depthMask(true);
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
            RenderSystem.defaultBlendFunc();
        }
    }

    /**
     * Packs three 0..255 components as 0xRRGGBB, so (255, 128, 0) gives 0xFF8000. Any value out of
     * range throws IllegalArgumentException before any shifting.
     */
    public static int colorHex(int r, int g, int b) {
        validateComponent(r, "R");
        validateComponent(g, "G");
        validateComponent(b, "B");

        return (r << 16) | (g << 8) | b;
    }

    public static int colorHex(int r, int g, int b, int a){
        validateComponent(r, "R");
        validateComponent(g, "G");
        validateComponent(b, "B");
        validateComponent(a, "A");

        // Alpha goes in the top byte, so any alpha of 128 or more makes the result negative. For
        // example, (255, 255, 255, 255) gives -1.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int colorHex(Vec3 vector) {
        // The int cast truncates toward zero before the check, so 255.9 passes as 255 and -0.5
        // passes as 0.
        validateComponent((int)vector.m_7096_(), "R");
        validateComponent((int)vector.m_7098_(), "G");
        validateComponent((int)vector.m_7094_(), "B");

        return (int)vector.m_7096_() << 16 | (int)vector.m_7098_() << 8 | (int)vector.m_7094_();
    }

    public static int colorHex(Vector4f vector){
        // Each float is truncated, then range-checked by the four-argument overload, with w
        // becoming alpha.
        return colorHex((int) vector.x, (int) vector.y, (int) vector.z, (int) vector.w);
    }

    public static float sineWave(float frequencyHz, float amplitude) {
        // Time is wall-clock milliseconds modulo 1000000, expressed in seconds, so it wraps every
        // 1000 s. At the wrap the wave jumps unless frequencyHz × 1000 is a whole number. Example:
        // at 0.5 Hz, amplitude 2 and t = 0.5 s, the angle is pi/2 and the result is 2.
        double timeSeconds = (System.currentTimeMillis() % 1000000L) / 1000.0;
        double angle = 2 * Math.PI * frequencyHz * timeSeconds;
        return (float) (Math.sin(angle) * amplitude);
    }

    private static void validateComponent(int value, String name) {
        // The name argument only labels the exception message. The accepted range is 0..255
        // inclusive.
        if (value < 0 || value > 255) {
            throw new IllegalArgumentException(name + "value needs to be 0 e 255 (value: " + value + ")");
        }
    }

    public static String toHexString(int r, int g, int b) {
        // Pads the RGB packing to six uppercase hex digits after 0x, so (255, 128, 0) gives
        // "0xFF8000". Out-of-range input throws just as colorHex does.
        return String.format("0x%06X", colorHex(r, g, b));
    }
}
