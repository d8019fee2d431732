/* Stand-in for the game (Minecraft): a fluid block, such as water or lava. */
package net.minecraft;

public class class_2404 extends class_2248 {
    private final class_3611 fluid;

    class_2404(int mapColor, class_3611 fluid) {
        super(mapColor, class_265.EMPTY, class_2741.LEVEL);
        this.fluid = fluid;
    }

    @Override class_3610 fluidState(class_2680 state) { return fluid.method_15785(); }
}
