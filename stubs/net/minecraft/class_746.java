/* Stand-in for the game (Minecraft): the client's player. */
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public class_746(UUID uuid, class_638 world) { super(uuid, world); }
}
