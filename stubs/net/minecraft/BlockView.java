/* Stand-in for the game (Minecraft): what can be read of blocks at positions. */
package net.minecraft;

public interface BlockView {
    class_2680 method_8320(class_2338 pos);

    default class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }
}
