/* Stand-in for the game (Minecraft): the shared block-state properties. */
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public final class class_2741 {
    private class_2741() { }

    public static final class_2769<Boolean> field_12514 = class_2769.ofBoolean("persistent");

    static final class_2769<Boolean> WATERLOGGED = class_2769.ofBoolean("waterlogged");
    static final class_2769<Integer> DISTANCE = class_2769.ofInts("distance", 1, 7);
    static final class_2769<Integer> LEVEL = class_2769.ofInts("level", 0, 15);
    static final class_2769<class_2350.class_2351> AXIS = class_2769.ofAxes("axis");
    static final class_2769<class_2350> FACING = class_2769.ofDirections("facing", class_2350.values());
    static final class_2769<class_2350> HORIZONTAL_FACING = class_2769.ofDirections("facing",
            class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);
    /**
     * Half, stair shape, slab type and wall sides take strings here; the game's properties take
     * enum values, so code written against it compares enums, not names.
     */
    static final class_2769<String> HALF = class_2769.ofNames("half", "top", "bottom");
    static final class_2769<String> STAIR_SHAPE = class_2769.ofNames("shape", "straight", "inner_left", "inner_right", "outer_left", "outer_right");
    static final class_2769<Boolean> OPEN = class_2769.ofBoolean("open");
    static final class_2769<Boolean> POWERED = class_2769.ofBoolean("powered");
    static final class_2769<Boolean> IN_WALL = class_2769.ofBoolean("in_wall");
    static final class_2769<Boolean> UP = class_2769.ofBoolean("up");
    static final class_2769<Boolean> LIT = class_2769.ofBoolean("lit");
    static final class_2769<Integer> NOTE = class_2769.ofInts("note", 0, 24);
    static final class_2769<String> SLAB_TYPE = class_2769.ofNames("type", "top", "bottom", "double");

    private static final Map<class_2350, class_2769<Boolean>> SIDES = new EnumMap<>(class_2350.class);
    private static final Map<class_2350, class_2769<String>> WALL_SIDES = new EnumMap<>(class_2350.class);

    static {
        for (class_2350 d : new class_2350[] {class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034}) {
            SIDES.put(d, class_2769.ofBoolean(d.method_15434()));
            WALL_SIDES.put(d, class_2769.ofNames(d.method_15434(), "none", "low", "tall"));
        }
    }

    /** A side connection of a fence-like block. */
    static class_2769<Boolean> side(class_2350 dir) { return SIDES.get(dir); }

    /** A side of a wall: none, low or tall. */
    static class_2769<String> wallSide(class_2350 dir) { return WALL_SIDES.get(dir); }
}
