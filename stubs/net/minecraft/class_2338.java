/* Stand-in for the game (Minecraft): a block position. */
package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class class_2338 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    // Packed layout: 26 bits x, 26 bits z, 12 bits y.
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    protected int x;
    protected int y;
    protected int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10081(class_2338 o) { return method_10069(o.x, o.y, o.z); }
    public class_2338 method_10059(class_2338 o) { return method_10069(-o.x, -o.y, -o.z); }

    public class_2338 method_10079(class_2350 dir, int n) {
        return method_10069(dir.method_10148() * n, dir.method_10164() * n, dir.method_10165() * n);
    }

    public int method_30558(class_2350.class_2351 axis) {
        return switch (axis) {
            case field_11048 -> x;
            case field_11052 -> y;
            case field_11051 -> z;
        };
    }

    public static long method_10064(int x, int y, int z) {
        return ((long) (x & ((1 << XZ_BITS) - 1)) << (XZ_BITS + Y_BITS))
                | ((long) (z & ((1 << XZ_BITS) - 1)) << Y_BITS)
                | (y & ((1 << Y_BITS) - 1));
    }

    public static int method_10061(long packed) { return (int) (packed << 64 - XZ_BITS - XZ_BITS - Y_BITS >> 64 - XZ_BITS); }
    public static int method_10071(long packed) { return (int) (packed << 64 - Y_BITS >> 64 - Y_BITS); }
    public static int method_10083(long packed) { return (int) (packed << 64 - XZ_BITS - Y_BITS >> 64 - XZ_BITS); }

    public long method_10063() { return method_10064(x, y, z); }

    /** Every position of the box between two corners, x fastest; one mutable position is handed out. */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
        int x1 = Math.max(a.x, b.x), y1 = Math.max(a.y, b.y), z1 = Math.max(a.z, b.z);
        return () -> new Iterator<>() {
            private final class_2339 pos = new class_2339();
            private long index;
            private final long sx = x1 - x0 + 1L, sy = y1 - y0 + 1L, total = sx * sy * (z1 - z0 + 1L);

            @Override public boolean hasNext() { return index < total; }

            @Override public class_2338 next() {
                if (index >= total) throw new NoSuchElementException();
                long i = index++;
                return pos.method_10103(x0 + (int) (i % sx), y0 + (int) (i / sx % sy), z0 + (int) (i / (sx * sy)));
            }
        };
    }

    public static class_2338 method_49638(class_243 v) {
        return new class_2338(class_3532.method_15357(v.field_1352), class_3532.method_15357(v.field_1351),
                class_3532.method_15357(v.field_1350));
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    @Override public int hashCode() { return (y + z * 31) * 31 + x; }

    /**
     * Prints x,y,z; the game's positions print as BlockPos{x=…, y=…, z=…}.
     */
    @Override public String toString() { return x + "," + y + "," + z; }

    /** The mutable position. */
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2339 method_16363(long packed) {
            return method_10103(method_10061(packed), method_10071(packed), method_10083(packed));
        }
    }
}
