/* Stand-in for the game (Minecraft): a ray's hit on a block face. */
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 blockPos;
    private final class_2350 side;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos) {
        super(pos, class_240.field_1332);
        this.blockPos = blockPos;
        this.side = side;
    }

    public class_2338 method_17777() { return blockPos; }

    public class_2350 side() { return side; }
}
