/* Stand-in for the game (Minecraft): the items that are not blocks; the icons are any distinct items. */
package net.minecraft;

public final class class_1802 {
    private class_1802() { }

    public static final class_1792 field_8162 = item("air", new class_1792());
    public static final class_1792 field_8406 = item("wooden_axe", new class_1792());
    public static final class_1792 field_8550 = item("bucket", new class_1755(class_3611.EMPTY));
    public static final class_1792 field_20390 = item("brush", new class_1792());
    public static final class_1792 field_8705 = item("shears", new class_1792());
    public static final class_1792 field_8392 = item("compass", new class_1792());
    public static final class_1792 field_8280 = item("painting", new class_1792());
    public static final class_1792 field_16482 = item("book", new class_1792());
    public static final class_1792 field_8876 = item("feather", new class_1792());
    public static final class_1792 field_8249 = item("ender_pearl", new class_1792());
    public static final class_1792 field_8077 = item("barrier", new class_1792());
    public static final class_1792 field_8615 = item("nether_star", new class_1792());

    static {
        item("water_bucket", new class_1755(class_3611.WATER));
        item("lava_bucket", new class_1755(class_3611.LAVA));
        item("stick", new class_1792());
    }

    /** Touching this class registers the items. */
    static void bootstrap() { }

    /**
     * Names come from the path here, kept only when no language file has the key; the game takes
     * every item name from its language files.
     */
    private static class_1792 item(String path, class_1792 item) {
        class_7923.field_41178.register("minecraft:" + path, item);
        class_2477.method_10517().name("item.minecraft." + path, path);
        return item;
    }
}
