/* Stand-in for the game (Minecraft): visits the code points of ordered text with their style. */
package net.minecraft;

@FunctionalInterface
public interface CharVisitor {
    boolean accept(int index, class_2583 style, int codePoint);
}
