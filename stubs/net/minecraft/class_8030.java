/* Stand-in for the game (Minecraft): a screen rectangle. */
package net.minecraft;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

/**
 * intersect gives a zero-sized rectangle for rectangles that do not overlap, where the game's
 * intersection gives null.
 */
public record class_8030(int x, int y, int width, int height) {
    /** The bounds of this rectangle transformed by a pose. */
    public class_8030 method_71523(Matrix3x2f pose) {
        Vector2f a = pose.transformPosition(x, y, new Vector2f());
        Vector2f b = pose.transformPosition(x + width, y + height, new Vector2f());
        int x0 = (int) Math.floor(Math.min(a.x, b.x)), y0 = (int) Math.floor(Math.min(a.y, b.y));
        return new class_8030(x0, y0, (int) Math.ceil(Math.max(a.x, b.x)) - x0, (int) Math.ceil(Math.max(a.y, b.y)) - y0);
    }

    boolean contains(double px, double py) { return px >= x && px < x + width && py >= y && py < y + height; }

    class_8030 intersect(class_8030 o) {
        int x0 = Math.max(x, o.x), y0 = Math.max(y, o.y);
        int x1 = Math.min(x + width, o.x + o.width), y1 = Math.min(y + height, o.y + o.height);
        return new class_8030(x0, y0, Math.max(0, x1 - x0), Math.max(0, y1 - y0));
    }
}
