/* Stand-in for the game (Minecraft): ARGB colour helpers. */
package net.minecraft;

public final class class_9848 {
    private class_9848() { }

    public static int method_61320(int argb) { return argb >>> 24; }

    public static int method_61330(int alpha, int argb) { return (Math.max(0, Math.min(255, alpha)) << 24) | (argb & 0xFFFFFF); }

    public static int method_61334(int argb) { return argb | 0xFF000000; }

    public static int method_75601(int argb, float factor) { return method_61330(Math.round(method_61320(argb) * factor), argb); }
}
