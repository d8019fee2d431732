/* Stand-in for the game (Minecraft): the nested scissor areas of a draw context. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public final class ScissorStack {
    private final Deque<class_8030> stack = new ArrayDeque<>();

    void push(class_8030 area) { stack.push(stack.isEmpty() ? area : stack.peek().intersect(area)); }

    void pop() { stack.pop(); }

    /** The current scissor area, or null when none is set. */
    public class_8030 method_70863() { return stack.peek(); }
}
