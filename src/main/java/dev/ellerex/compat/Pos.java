package dev.ellerex.compat;

import net.minecraft.class_2338;

/** Version wrapper for block position maths: per-component bounds of two positions. */
public final class Pos {
    private Pos() { }

    /** The corner with the smaller coordinate on each axis. */
    public static class_2338 min(class_2338 a, class_2338 b) {
        return new class_2338(Math.min(a.method_10263(), b.method_10263()), Math.min(a.method_10264(), b.method_10264()),
                Math.min(a.method_10260(), b.method_10260()));
    }

    /** The corner with the larger coordinate on each axis. */
    public static class_2338 max(class_2338 a, class_2338 b) {
        return new class_2338(Math.max(a.method_10263(), b.method_10263()), Math.max(a.method_10264(), b.method_10264()),
                Math.max(a.method_10260(), b.method_10260()));
    }
}
