/* Stand-in for the game (Minecraft): the window: 854x480 at GUI scale 2, the keys and mouse buttons held in it. */
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_1041 {
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;
    public static final int SCALE = 2;

    private final Set<Integer> heldKeys = new LinkedHashSet<>();

    public long method_4490() { return 1L; }

    /** World line width, growing with the window's height from 2.5 at 1080 pixels. */
    public float method_75291() { return Math.max(1.0F, HEIGHT / 1080.0F * 2.5F); }

    public int scaledWidth() { return WIDTH / SCALE; }

    public int scaledHeight() { return HEIGHT / SCALE; }

    public boolean isKeyDown(int key) { return heldKeys.contains(key); }

    void setKeyDown(int key, boolean down) {
        if (down) heldKeys.add(key);
        else heldKeys.remove(key);
    }
}
