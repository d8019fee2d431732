/* Stand-in for the game (Minecraft): a player's nine hotbar slots, the selected one and the off hand. */
package net.minecraft;

public final class Inventory {
    private final class_1799[] hotbar = new class_1799[9];
    private class_1799 offhand = class_1799.field_8037;
    private int selected;

    Inventory() { java.util.Arrays.fill(hotbar, class_1799.field_8037); }

    public class_1799 method_5438(int slot) { return slot >= 0 && slot < 9 ? hotbar[slot] : class_1799.field_8037; }

    public void set(int slot, class_1799 stack) { hotbar[slot] = stack; }

    public int selected() { return selected; }

    public void select(int slot) { selected = Math.floorMod(slot, 9); }

    class_1799 offhand() { return offhand; }

    public void setOffhand(class_1799 stack) { offhand = stack; }
}
