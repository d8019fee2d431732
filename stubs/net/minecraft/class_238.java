/* Stand-in for the game (Minecraft): a box of doubles. */
package net.minecraft;

import java.util.Optional;

public class class_238 {
    /** Minimum x, y, z, then maximum x, y, z. */
    public final double field_1323, field_1322, field_1321, field_1320, field_1325, field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_1323 = Math.min(x1, x2);
        field_1322 = Math.min(y1, y2);
        field_1321 = Math.min(z1, z2);
        field_1320 = Math.max(x1, x2);
        field_1325 = Math.max(y1, y2);
        field_1324 = Math.max(z1, z2);
    }

    public double method_1001(class_2350.class_2351 axis) { return min(axis.ordinal()); }
    public double method_990(class_2350.class_2351 axis) { return max(axis.ordinal()); }

    private double min(int axis) { return axis == 0 ? field_1323 : axis == 1 ? field_1322 : field_1321; }
    private double max(int axis) { return axis == 0 ? field_1320 : axis == 1 ? field_1325 : field_1324; }

    public boolean method_1006(class_243 p) {
        for (class_2350.class_2351 a : class_2350.class_2351.values()) {
            double v = p.method_18043(a);
            if (v < min(a.ordinal()) || v >= max(a.ordinal())) return false;
        }
        return true;
    }

    /** The first point where the segment from a to b enters the box (slab method). */
    public Optional<class_243> method_992(class_243 a, class_243 b) {
        // A segment that starts inside the box returns its start point here, since tMin stays 0;
        // the game's box finds no face being entered and returns empty.
        double tMin = 0, tMax = 1;
        for (class_2350.class_2351 axis : class_2350.class_2351.values()) {
            double from = a.method_18043(axis), d = b.method_18043(axis) - from;
            int i = axis.ordinal();
            if (Math.abs(d) < 1e-12) {
                if (from < min(i) || from > max(i)) return Optional.empty();
                continue;
            }
            double t1 = (min(i) - from) / d, t2 = (max(i) - from) / d;
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return Optional.empty();
        }
        return Optional.of(a.method_1019(b.method_1020(a).method_1021(tMin)));
    }
}
