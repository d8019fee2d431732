/*
 * Calls EarlyKeys directly with hand-built key events to check that early dispatch acts only for
 * window handle 1 and that alreadyHandled recognises a dispatched event once. handle returns true
 * only for the event that completes a bound hotkey, here ctrl then z sending //undo.
 * alreadyHandled matches that same event object with the same action, then forgets it after the
 * first match.
 */
package dev.ellerex.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;

import java.util.List;

import net.minecraft.class_11908;

import org.junit.jupiter.api.Test;

class EarlyKeysTest {
    @Test
    void theEarlyDispatchRunsMalilibOnceForTheGamesWindowAndMatchesThatEventOnce() {
        Game.run("join server", "hold minecraft:wooden_axe");
        class_11908 ctrl = new class_11908(341, 0, 0);
        class_11908 z = new class_11908(90, 0, 0);
        // Another window's events are not dispatched, nor remembered.
        assertFalse(EarlyKeys.handle(2L, 1, ctrl));
        assertFalse(EarlyKeys.alreadyHandled(ctrl, 1));
        List<String> out = Game.capture(() -> {
            assertFalse(EarlyKeys.handle(1L, 1, ctrl));
            assertTrue(EarlyKeys.handle(1L, 1, z));
        });
        assertEquals(List.of("[command] //undo"), out);
        // Only the very event just dispatched, with its action, and only once.
        assertFalse(EarlyKeys.alreadyHandled(new class_11908(90, 0, 0), 1));
        // The same object with a different action does not match.
        assertFalse(EarlyKeys.alreadyHandled(z, 0));
        assertTrue(EarlyKeys.alreadyHandled(z, 1));
        assertFalse(EarlyKeys.alreadyHandled(z, 1));
        // Releases both keys with action 0 so neither stays down after the test.
        EarlyKeys.handle(1L, 0, z);
        EarlyKeys.handle(1L, 0, ctrl);
        Game.run("leave");
    }
}
