/* Stand-in for the game (Minecraft): what a ray hit. */
package net.minecraft;

public class class_239 {
    private final class_243 pos;
    private final class_240 type;

    protected class_239(class_243 pos, class_240 type) {
        this.pos = pos;
        this.type = type;
    }

    public static class_239 miss(class_243 pos) { return new class_239(pos, class_240.field_1333); }

    public class_240 method_17783() { return type; }

    public class_243 pos() { return pos; }

    public enum class_240 {
        field_1333, field_1332, field_1331
    }
}
