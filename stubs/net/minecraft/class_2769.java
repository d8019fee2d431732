/* Stand-in for the game (Minecraft): a block-state property with its ordered values and their names. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Equality is identity here; the game treats properties with the same name and value type as
 * equal.
 */
public class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    private final List<T> values;
    private final Function<T, String> namer;

    private class_2769(String name, Class<T> type, List<T> values, Function<T, String> namer) {
        this.name = name;
        this.type = type;
        this.values = List.copyOf(values);
        this.namer = namer;
    }

    public static class_2769<Boolean> ofBoolean(String name) {
        return new class_2769<>(name, Boolean.class, List.of(true, false), String::valueOf);
    }

    /**
     * The game rejects a negative min or a max not above min; here any range is taken.
     */
    public static class_2769<Integer> ofInts(String name, int min, int max) {
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) values.add(i);
        return new class_2769<>(name, Integer.class, values, String::valueOf);
    }

    /** A property whose values are plain names, such as a stair's half. */
    public static class_2769<String> ofNames(String name, String... values) {
        return new class_2769<>(name, String.class, List.of(values), v -> v);
    }

    public static class_2769<class_2350> ofDirections(String name, class_2350... values) {
        return new class_2769<>(name, class_2350.class, List.of(values), class_2350::method_15434);
    }

    public static class_2769<class_2350.class_2351> ofAxes(String name) {
        return new class_2769<>(name, class_2350.class_2351.class, List.of(class_2350.class_2351.values()), Object::toString);
    }

    public String method_11899() { return name; }

    public List<T> method_11898() { return values; }

    public String method_11901(T value) { return namer.apply(value); }

    public Optional<T> method_11900(String text) {
        for (T v : values) if (namer.apply(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }

    public Class<T> method_11902() { return type; }

    @Override public String toString() { return name; }
}
