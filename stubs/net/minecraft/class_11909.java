/* Stand-in for the game (Minecraft): a mouse click at GUI coordinates, with its button (0 left, 1 right). */
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int comp_4800) {
    public int method_74245() { return comp_4800; }
}
