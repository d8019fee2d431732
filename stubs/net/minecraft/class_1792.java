/* Stand-in for the game (Minecraft): an item. */
package net.minecraft;

public class class_1792 {
    /** The item's display name. */
    class_2561 name() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return class_2561.method_43471("item." + id.namespace() + "." + id.path());
    }

    @Override public String toString() { return class_7923.field_41178.method_10221(this).toString(); }
}
