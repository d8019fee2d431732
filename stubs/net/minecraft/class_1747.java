/* Stand-in for the game (Minecraft): the item that places a block; named after it. */
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    class_1747(class_2248 block) { this.block = block; }

    public class_2248 method_7711() { return block; }

    @Override class_2561 name() { return block.method_9518(); }
}
