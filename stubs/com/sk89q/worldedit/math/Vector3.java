/* Stand-in for WorldEdit: a vector of doubles. */
package com.sk89q.worldedit.math;

/**
 * Equality is by identity here, whereas WorldEdit's Vector3 is equal by value.
 */
public final class Vector3 {
    public static final Vector3 ZERO = new Vector3(0, 0, 0);

    private final double x;
    private final double y;
    private final double z;

    private Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 at(double x, double y, double z) { return new Vector3(x, y, z); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
}
