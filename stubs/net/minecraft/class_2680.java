/* Stand-in for the game (Minecraft): a block state; one instance per block and property values. */
package net.minecraft;

import java.util.Collection;
import java.util.List;

public final class class_2680 {
    private final class_2248 block;
    private final List<Object> values;

    class_2680(class_2248 block, List<Object> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() { return block; }

    public boolean method_26215() { return block == class_2246.field_10124; }

    public boolean method_27852(class_2248 b) { return block == b; }

    public boolean method_28498(class_2769<?> property) { return block.properties().contains(property); }

    public Collection<class_2769<?>> method_28501() { return block.properties(); }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        int i = index(property);
        return property.method_11902().cast(values.get(i));
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        int i = index(property);
        if (!property.method_11898().contains(value)) throw new IllegalArgumentException(value + " is not a value of " + property);
        return block.state(values, i, value);
    }

    private int index(class_2769<?> property) {
        int i = block.properties().indexOf(property);
        if (i < 0) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return i;
    }

    public class_3610 method_26227() { return block.fluidState(this); }

    public class_2464 method_26217() { return method_26215() || block instanceof class_2404 ? class_2464.field_11455 : class_2464.field_11458; }

    /**
     * The view and position are ignored here; the game passes them to the block, so shapes that
     * depend on them, such as offset plants, differ.
     */
    public class_265 method_26218(BlockView view, class_2338 pos) { return block.shape(this); }

    public class_3620 method_26205(BlockView view, class_2338 pos) { return block.mapColor(); }

    /** Per-position seed for model variants. */
    public long method_26190(class_2338 pos) {
        long l = (long) (pos.method_10263() * 3129871) ^ (long) pos.method_10260() * 116129781L ^ (long) pos.method_10264();
        l = l * l * 42317861L + l * 11L;
        return l >> 16;
    }

    /** The state as written in commands: its id and every property, e.g. minecraft:oak_log[axis=y]. */
    @Override public String toString() {
        // The game prints a state as Block{minecraft:oak_log}[axis=y], with properties in name
        // order; here the bare id leads and properties follow the block's list.
        StringBuilder sb = new StringBuilder(class_7923.field_41175.method_10221(block).toString());
        List<class_2769<?>> props = block.properties();
        for (int i = 0; i < props.size(); i++) {
            sb.append(i == 0 ? '[' : ',').append(props.get(i).method_11899()).append('=').append(name(props.get(i), values.get(i)));
        }
        return props.isEmpty() ? sb.toString() : sb.append(']').toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(class_2769<T> p, Object v) { return p.method_11901((T) v); }
}
