package dev.ellerex.blocks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2248;
import net.minecraft.class_2310;
import net.minecraft.class_2349;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2404;
import net.minecraft.class_2477;
import net.minecraft.class_2510;
import net.minecraft.class_2544;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2769;
import net.minecraft.class_7923;

/**
 * Block-state property listing, string conversion and display labels. Values are handled
 * as strings via the properties' name/parse accessors.
 */
public final class BlockStates {
    private BlockStates() {}

    /** The state a block starts from in the editor: leaves start persistent, everything else
     * gets the block's plain default. */
    public static class_2680 initial(class_2248 block) {
        class_2680 state = block.method_9564();
        // Only leaves that have this property are changed; other leaves keep the plain default.
        if (block instanceof class_2397 && state.method_28498(class_2741.field_12514)) {
            state = state.method_11657(class_2741.field_12514, true);
        }
        return state;
    }

    /** Blocks whose state depends on their neighbours. */
    public static boolean connectable(class_2248 block) {
        return block instanceof class_2310
                || block instanceof class_2544
                || block instanceof class_2510
                || block instanceof class_2349;
    }

    /**
     * The property rows worth editing for a block, in declaration order. Leaf {@code distance}
     * and fluid {@code level} are skipped; with {@code hideConnecting}, the rows that
     * connectable blocks derive from their neighbours are skipped too.
     */
    public static List<class_2769<?>> editable(class_2248 block, boolean hideConnecting) {
        List<class_2769<?>> out = new ArrayList<>();
        for (class_2769<?> p : block.method_9564().method_28501()) {
            String n = p.method_11899();
            // Leaf distance and fluid level are always skipped, whatever hideConnecting is.
            if ((block instanceof class_2397 && n.equals("distance"))
                    || (block instanceof class_2404 && n.equals("level"))) {
                continue;
            }
            if (hideConnecting) {
                boolean sides = n.equals("north") || n.equals("south")
                        || n.equals("east") || n.equals("west");
                // Fence-like blocks hide only the four sides, class_2544 also hides up, class_2510
                // hides shape and class_2349 hides in_wall.
                if ((block instanceof class_2310 && sides)
                        || (block instanceof class_2544 && (sides || n.equals("up")))
                        || (block instanceof class_2510 && n.equals("shape"))
                        || (block instanceof class_2349 && n.equals("in_wall"))) {
                    continue;
                }
            }
            out.add(p);
        }
        return out;
    }

    /** Current value of a property on a state, as its string name. */
    public static String value(class_2680 state, class_2769<?> property) {
        return nameOf(state, property);
    }

    /**
     * Binding the property's value type lets the value read from the state be passed back to the
     * same property for naming.
     */
    private static <T extends Comparable<T>> String nameOf(class_2680 state, class_2769<T> property) {
        return property.method_11901(state.method_11654(property));
    }

    /** Set a property by string value; unknown/unparseable values leave the state unchanged. */
    public static class_2680 with(class_2680 state, class_2769<?> property, String value) {
        return setTyped(state, property, value);
    }

    /**
     * An unparseable string gives an empty Optional and the same state instance back; for a facing
     * property, "sideways" leaves the state unchanged.
     */
    private static <T extends Comparable<T>> class_2680 setTyped(class_2680 s, class_2769<T> p, String v) {
        Optional<T> parsed = p.method_11900(v);
        return parsed.isPresent() ? s.method_11657(p, parsed.get()) : s;
    }

    /** All values a property can take, for the cycle button. */
    public static List<String> values(class_2769<?> property) {
        return namesOf(property);
    }

    private static <T extends Comparable<T>> List<String> namesOf(class_2769<T> property) {
        List<String> out = new ArrayList<>();
        // The cycle order is the order the property lists its values in.
        for (T v : property.method_11898()) {
            out.add(property.method_11901(v));
        }
        return out;
    }

    /** Display label for a property row: {@code ellerex.state.prop.<name>}, else a
     * humanized name. */
    public static class_2561 propertyLabel(class_2769<?> property) {
        String key = "ellerex.state.prop." + property.method_11899();
        // Without a translation, the name is humanized: "in_wall" shows as "In wall".
        if (class_2477.method_10517().method_4678(key)) {
            return class_2561.method_43471(key);
        }
        return class_2561.method_43470(humanize(property.method_11899()));
    }

    /** Display label for a value: {@code ellerex.dir.<v>} for facings, else
     * {@code ellerex.state.value.<prop>.<v>} or {@code ellerex.state.value.<v>}, else raw. */
    public static class_2561 valueLabel(class_2769<?> property, String value) {
        class_2477 lang = class_2477.method_10517();
        // Direction values try the direction key first, then fall through to the same
        // property-specific and generic keys as every other value.
        if (property.method_11902() == class_2350.class) {
            String k = "ellerex.dir." + value;
            if (lang.method_4678(k)) {
                return class_2561.method_43471(k);
            }
        }
        String k1 = "ellerex.state.value." + property.method_11899() + "." + value;
        if (lang.method_4678(k1)) {
            return class_2561.method_43471(k1);
        }
        String k2 = "ellerex.state.value." + value;
        if (lang.method_4678(k2)) {
            return class_2561.method_43471(k2);
        }
        return class_2561.method_43470(value);
    }

    // Relative properties ------------------------------------------------------------------
    // When the player's horizontal facing is known, directional properties and values are
    // labelled by where they point relative to the player; the underlying values stay
    // world-absolute.

    /** Label a world-absolute direction relative to {@code look}, the player's horizontal
     * facing: up, down, away, toward, right or left. */
    public static class_2561 relativeLabel(class_2350 d, class_2350 look) {
        String k;
        if (d == class_2350.field_11036) {
            k = "up";
        } else if (d == class_2350.field_11033) {
            k = "down";
        } else if (d == look) {
            k = "away";
        } else if (d == look.method_10153()) {
            k = "toward";
        } else if (d == look.method_10170()) { // right of "away"
            k = "right";
        } else {
            k = "left";
        }
        return class_2561.method_43471("ellerex.gui.rel." + k);
    }

    /** Label an axis (Y -> vertical; X/Z -> depth if along the look direction, else side). */
    public static class_2561 axisLabel(class_2350.class_2351 axis, class_2350 look) {
        // Looking east, the X axis is depth and the Z axis is side; Y is vertical whatever the
        // facing.
        String k = axis == class_2350.class_2351.field_11052 ? "axis_vertical"
                : (axis == look.method_10166() ? "axis_depth" : "axis_side");
        return class_2561.method_43471("ellerex.gui.rel." + k);
    }

    /** True for the four side properties ({@code north}/{@code east}/{@code south}/{@code west}). */
    public static boolean isSideProperty(class_2769<?> p) {
        String n = p.method_11899();
        return n.equals("north") || n.equals("east") || n.equals("south") || n.equals("west");
    }

    /**
     * Like {@link #propertyLabel(class_2769)}, but labels side properties relative to the
     * player's horizontal facing {@code look}; {@code null} falls back to the plain label.
     */
    public static class_2561 propertyLabel(class_2769<?> property, class_2350 look) {
        if (look != null && isSideProperty(property)) {
            // Side properties are named after directions, so the name parses to a direction.
            return relativeLabel(class_2350.method_10168(property.method_11899()), look);
        }
        return propertyLabel(property);
    }

    /** Like {@link #valueLabel(class_2769, String)} but labels a direction value relative to the
     * player's facing and an axis value by how it runs relative to the view. */
    public static class_2561 valueLabel(class_2769<?> property, String value, class_2350 look) {
        if (look != null) {
            if (property.method_11902() == class_2350.class) {
                // A value that does not name a direction gives null and falls through to the plain
                // label.
                class_2350 d = class_2350.method_10168(value);
                if (d != null) {
                    return relativeLabel(d, look);
                }
            } else if (property.method_11902() == class_2350.class_2351.class) {
                class_2350.class_2351 a = class_2350.class_2351.method_10177(value);
                if (a != null) {
                    return axisLabel(a, look);
                }
            }
        }
        return valueLabel(property, value);
    }

    /**
     * State pattern: registry id plus only the properties that differ from the block's
     * default state, sorted by name, e.g. {@code minecraft:end_rod[facing=east]}.
     */
    public static String pattern(class_2680 state) {
        class_2248 block = state.method_26204();
        class_2680 def = block.method_9564();
        List<class_2769<?>> props = new ArrayList<>(state.method_28501());
        // Sorted by name so the same state always produces the same string, whatever the
        // declaration order.
        props.sort(Comparator.comparing(class_2769::method_11899));
        StringBuilder sb = new StringBuilder();
        for (class_2769<?> p : props) {
            String v = nameOf(state, p);
            // Compared as string names; a state equal to its default gives the bare id with no
            // brackets.
            if (!v.equals(nameOf(def, p))) {
                // '[' opens before the first differing property, ',' separates the rest.
                sb.append(sb.length() == 0 ? '[' : ',')
                        .append(p.method_11899()).append('=').append(v);
            }
        }
        if (sb.length() > 0) {
            sb.append(']');
        }
        return class_7923.field_41175.method_10221(block) + sb.toString();
    }

    private static String humanize(String name) {
        String s = name.replace('_', ' ');
        // An empty name stays empty; only the first character is uppercased.
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
