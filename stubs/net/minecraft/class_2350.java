/* Stand-in for the game (Minecraft): the six directions, their axes and axis directions. */
package net.minecraft;

import java.util.Locale;

public enum class_2350 {
    field_11033("down", 0, -1, 0),
    field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0),
    field_11034("east", 1, 0, 0);

    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};

    private final String name;
    private final int dx;
    private final int dy;
    private final int dz;

    class_2350(String name, int dx, int dy, int dz) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int method_10148() { return dx; }
    public int method_10164() { return dy; }
    public int method_10165() { return dz; }

    public class_2351 method_10166() {
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    public class_2352 method_10171() {
        return dx + dy + dz > 0 ? class_2352.field_11056 : class_2352.field_11060;
    }

    public class_2350 method_10153() { return method_10169(method_10166(), method_10171() == class_2352.field_11056 ? class_2352.field_11060 : class_2352.field_11056); }

    /** Turned clockwise seen from above: north, east, south, west; up and down stay. */
    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            // Up and down come back unchanged in this stub, unlike the game, which throws an
            // IllegalStateException for them.
            default -> this;
        };
    }

    public String method_15434() { return name; }

    /** Horizontal direction of a yaw in degrees: 0 south, 90 west, 180 north, 270 east. */
    public static class_2350 method_10150(double yaw) {
        return HORIZONTAL[class_3532.method_15357(yaw / 90.0 + 0.5) & 3];
    }

    public static class_2350 method_10168(String name) {
        if (name == null) return null;
        for (class_2350 d : values()) if (d.name.equals(name.toLowerCase(Locale.ROOT))) return d;
        return null;
    }

    public static class_2350 method_10169(class_2351 axis, class_2352 sign) {
        for (class_2350 d : values()) if (d.method_10166() == axis && d.method_10171() == sign) return d;
        throw new IllegalArgumentException(axis + " " + sign);
    }

    @Override public String toString() { return name; }

    /** The axes, in the order X, Y, Z. */
    public enum class_2351 {
        field_11048("x"), field_11052("y"), field_11051("z");

        private final String name;

        class_2351(String name) { this.name = name; }

        public static class_2351 method_10177(String name) {
            for (class_2351 a : values()) if (a.name.equals(name)) return a;
            return null;
        }

        @Override public String toString() { return name; }
    }

    public enum class_2352 {
        field_11056, field_11060
    }
}
