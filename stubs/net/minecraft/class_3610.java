/* Stand-in for the game (Minecraft): the fluid in a block space. */
package net.minecraft;

public final class class_3610 {
    private final class_3611 fluid;

    class_3610(class_3611 fluid) { this.fluid = fluid; }

    public boolean method_15769() { return fluid == class_3611.EMPTY; }

    public class_3611 method_15772() { return fluid; }

    public class_2680 method_15759() { return fluid.blockState(); }
}
