/* Stand-in for the game (Minecraft): a key binding of the game's options. */
package net.minecraft;

public class class_304 {
    private final String name;
    private final int keyCode;

    class_304(String name, int keyCode) {
        this.name = name;
        this.keyCode = keyCode;
    }

    public int keyCode() { return keyCode; }

    @Override public String toString() { return name; }
}
