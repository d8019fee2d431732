/* Stand-in for the game (Minecraft): the player as the integrated server knows it. */
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
    public class_3222(UUID uuid, class_3218 world) { super(uuid, world); }

    public class_3218 method_51469() { return (class_3218) world(); }

    public CommandSource method_64396() { return new CommandSource(this); }

    /** Sends a custom payload to this player's client. */
    public void sendPayload(class_2960 channel, String text) {
        class_634 connection = class_310.method_1551().method_1562();
        if (connection != null) connection.receivePayload(channel, text);
    }
}
