/* Stand-in for the game (Minecraft): a bucket and the fluid it holds. */
package net.minecraft;

public class class_1755 extends class_1792 {
    private final class_3611 fluid;

    class_1755(class_3611 fluid) { this.fluid = fluid; }

    public class_3611 method_74140() { return fluid; }
}
