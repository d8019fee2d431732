package dev.ellerex.edit;

import net.minecraft.class_2350;

/** Applies selection edits — {@link LocalBackend} runs them on the integrated server's API directly,
 * {@link CommandBackend} as server commands. */
interface EditBackend {
    /**
     * The sign of amount picks the direction; a total of zero sends nothing.
     */
    void submit(EditAction action, class_2350 face, int amount);

    /** Runs once per game tick; send buffered work whose moment has come. */
    default void tick() {
    }

    /** How long the selection preview waits for the server to catch up before trusting the client. */
    long previewHoldMillis();
}
