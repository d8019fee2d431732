/* Stand-in for the game (Minecraft): the game options: the hidden-HUD flag and the movement key bindings. */
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public final class_304 field_1894 = new class_304("forward", 87);
    public final class_304 field_1881 = new class_304("back", 83);
    public final class_304 field_1913 = new class_304("left", 65);
    public final class_304 field_1849 = new class_304("right", 68);
    public final class_304 field_1903 = new class_304("jump", 32);
    public final class_304 field_1832 = new class_304("sneak", 340);
    public final class_304 field_1867 = new class_304("sprint", 341);
}
