/* Stand-in for Litematica: position maths for placements. */
package fi.dy.masa.litematica.util;

import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;

public class PositionUtils {
    private PositionUtils() { }

    /** Mirrors (left-right negates z, front-back negates x), then rotates about the y axis; y is kept. */
    public static class_2338 getTransformedBlockPos(class_2338 pos, class_2415 mirror, class_2470 rotation) {
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        switch (mirror) {
            case field_11300 -> z = -z;
            case field_11301 -> x = -x;
            default -> { }
        }
        return switch (rotation) {
            case field_11463 -> new class_2338(-z, y, x);
            case field_11464 -> new class_2338(-x, y, -z);
            case field_11465 -> new class_2338(z, y, -x);
            default -> new class_2338(x, y, z);
        };
    }
}
