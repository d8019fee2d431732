/* Stand-in for the game (Minecraft): the empty block view, air everywhere. */
package net.minecraft;

public enum class_2682 implements BlockView {
    field_12294;

    @Override public class_2680 method_8320(class_2338 pos) { return class_2246.field_10124.method_9564(); }
}
