/* Stand-in for the game (Minecraft): a registry key, such as a dimension; equal by value. */
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 id;

    private class_5321(class_2960 id) { this.id = id; }

    public static <T> class_5321<T> of(class_2960 id) { return new class_5321<>(id); }

    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.id.equals(id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return id.toString(); }
}
