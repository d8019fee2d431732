/* Stand-in for the game (Minecraft): a stack of items. */
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public class_2561 method_7964() { return item.name(); }

    /**
     * Prints the item id alone, while the game's stack string leads with the count.
     */
    @Override public String toString() { return method_7960() ? "empty" : item.toString(); }
}
