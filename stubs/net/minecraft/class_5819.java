/* Stand-in for the game (Minecraft): a seeded random source. */
package net.minecraft;

import java.util.Random;

public final class class_5819 {
    private final Random random = new Random();

    public static class_5819 method_43047() { return new class_5819(); }

    public void method_43052(long seed) { random.setSeed(seed); }
}
