package dorberen.dev.sef.utils;

/**
 * Six bounds of a box in pixel units (0-16): the first corner (x, y, z) and the opposite one
 * (x2, y2, z2). VoxelUtils sorts each pair, so the corners may come in any order.
 */
public record Vec6(double x, double y, double z, double x2, double y2, double z2) {
}
