/* Stand-in for the game (Minecraft): a player and what it holds. */
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1297 {
    private final Inventory inventory = new Inventory();

    public class_1657(UUID uuid, class_1937 world) { super(uuid, world); }

    public class_1799 method_6047() { return inventory.method_5438(inventory.selected()); }

    public class_1799 method_6079() { return inventory.offhand(); }

    public Inventory method_31548() { return inventory; }
}
