/* Stand-in for the game (Minecraft): maths helpers. */
package net.minecraft;

public final class class_3532 {
    private class_3532() { }

    public static int method_15357(double v) { return (int) Math.floor(v); }

    public static double method_15350(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
}
