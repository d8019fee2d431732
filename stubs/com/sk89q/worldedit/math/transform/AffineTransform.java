/* Stand-in for WorldEdit: an affine transform of vectors (a 3x3 matrix and a translation). */
package com.sk89q.worldedit.math.transform;

import com.sk89q.worldedit.math.Vector3;

public final class AffineTransform implements Transform {
    /** Row by row: x' = m[0] x + m[1] y + m[2] z + m[3], then y' (m[4..7]) and z' (m[8..11]). */
    private final double[] m;

    /** The identity. */
    public AffineTransform() { this(new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0}); }

    private AffineTransform(double[] m) { this.m = m; }

    /** This transform, then a turn about the Y axis, clockwise seen from above for positive degrees (+x to +z at 90). */
    public AffineTransform rotateY(double degrees) {
        double r = Math.toRadians(degrees), c = Math.cos(r), s = Math.sin(r);
        return then(new double[] {c, 0, -s, 0, 0, 1, 0, 0, s, 0, c, 0});
    }

    /** This transform, then a scale along each axis (-1 flips along that axis). */
    public AffineTransform scale(double sx, double sy, double sz) {
        return then(new double[] {sx, 0, 0, 0, 0, sy, 0, 0, 0, 0, sz, 0});
    }

    @Override public Vector3 apply(Vector3 v) {
        return Vector3.at(row(0, v), row(1, v), row(2, v));
    }

    /** The other transform, then this one: a newer operation on a clipboard applies before its earlier ones. */
    public AffineTransform combine(AffineTransform first) { return first.then(m); }

    private double row(int i, Vector3 v) {
        return m[i * 4] * v.getX() + m[i * 4 + 1] * v.getY() + m[i * 4 + 2] * v.getZ() + m[i * 4 + 3];
    }

    /** This transform followed by the matrix n (n times this). */
    private AffineTransform then(double[] n) {
        double[] r = new double[12];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                double sum = j == 3 ? n[i * 4 + 3] : 0;
                for (int k = 0; k < 3; k++) sum += n[i * 4 + k] * m[k * 4 + j];
                r[i * 4 + j] = sum;
            }
        }
        return new AffineTransform(r);
    }
}
