/* Stand-in for the game (Minecraft): a block view as a renderer reads it. */
package net.minecraft;

public interface class_1920 extends BlockView {
    class_2586 method_8321(class_2338 pos);

    int method_31605();

    int method_31607();

    float method_24852(class_2350 direction, boolean shaded);

    class_3568 method_22336();

    int method_23752(class_2338 pos, class_6539 resolver);

    int method_8314(class_1944 type, class_2338 pos);
}
