/* Stand-in for the game (Minecraft): a block's outline shape: the boxes it is made of, in block units. */
package net.minecraft;

import java.util.List;

public final class class_265 {
    public static final class_265 FULL = new class_265(new class_238(0, 0, 0, 1, 1, 1));
    public static final class_265 EMPTY = new class_265();

    private final List<class_238> boxes;

    public class_265(class_238... boxes) { this.boxes = List.of(boxes); }

    public List<class_238> method_1090() { return boxes; }

    public boolean method_1110() { return boxes.isEmpty(); }
}
