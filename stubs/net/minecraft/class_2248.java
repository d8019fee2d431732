/* Stand-in for the game (Minecraft): a block, with its properties, interned states, shape and map colour. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2248 {
    private final List<class_2769<?>> properties;
    private final Map<List<Object>, class_2680> states = new HashMap<>();
    private final class_265 shape;
    private final class_3620 mapColor;
    private class_2680 defaultState;

    protected class_2248(int mapColor, class_265 shape, class_2769<?>... properties) {
        this.properties = List.of(properties);
        this.shape = shape;
        this.mapColor = new class_3620(mapColor);
        List<Object> first = new ArrayList<>();
        for (class_2769<?> p : properties) first.add(p.method_11898().get(0));
        defaultState = intern(first);
    }

    /** Sets one property of the default state; used while the game registers its blocks. */
    <T extends Comparable<T>> class_2248 withDefault(class_2769<T> property, T value) {
        defaultState = defaultState.method_11657(property, value);
        return this;
    }

    List<class_2769<?>> properties() { return properties; }

    /** The outline shape of one of this block's states; most blocks have one for all. */
    class_265 shape(class_2680 state) { return shape; }

    class_3620 mapColor() { return mapColor; }

    class_2680 state(List<Object> base, int index, Object value) {
        List<Object> values = new ArrayList<>(base);
        values.set(index, value);
        return intern(values);
    }

    private class_2680 intern(List<Object> values) {
        return states.computeIfAbsent(List.copyOf(values), v -> new class_2680(this, v));
    }

    public class_2680 method_9564() { return defaultState; }

    /** The item of the same id, or air. */
    public class_1792 method_8389() { return class_7923.field_41178.method_63535(class_7923.field_41175.method_10221(this)); }

    public class_2561 method_9518() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return class_2561.method_43471("block." + id.namespace() + "." + id.path());
    }

    /** A still water state when waterlogged, else the empty fluid. */
    class_3610 fluidState(class_2680 state) {
        return state.method_28498(class_2741.WATERLOGGED) && state.method_11654(class_2741.WATERLOGGED)
                ? class_3611.WATER.method_15785() : class_3611.EMPTY.method_15785();
    }

    /** The state as its neighbours make it; plain blocks ignore their neighbours. */
    protected class_2680 fromNeighbours(class_2680 state, BlockView view, class_2338 pos) { return state; }

    /** Re-derives a state from its neighbours. */
    public static class_2680 method_9510(class_2680 state, BlockView view, class_2338 pos) {
        return state.method_26204().fromNeighbours(state, view, pos);
    }

    public static boolean method_9614(class_265 shape) { return shape == class_265.FULL; }

    /** Whether a neighbour is a solid full cube that side-connecting blocks attach to. */
    static boolean sturdy(class_2680 state) {
        return method_9614(state.method_26204().shape(state));
    }

    @Override public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
