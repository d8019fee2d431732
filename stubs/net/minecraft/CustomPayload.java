/* Stand-in for the game (Minecraft): a custom payload: its channel and its text on the wire. */
package net.minecraft;

import java.util.function.Function;

public interface CustomPayload {
    Id<? extends CustomPayload> id();

    /** The payload as it travels. */
    String text();

    /** A payload channel and how its text is read back. */
    record Id<T extends CustomPayload>(class_2960 channel, Function<String, T> reader) {
    }
}
