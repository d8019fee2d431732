/*
 * Checks that Commands.sendQuiet sends its argument with a slash added. While hideScrollFeedback
 * is on, each call also hides one following chat message for about one and a half seconds; an
 * unused hide lapses after that window.
 */
package dev.ellerex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandsTest {
    @Test
    void quietSendsWithholdThatManyMessagesForOneAndAHalfSeconds() {
        Game.run("join server");
        assertEquals(List.of("[command] //a", "[command] //b"), Game.capture(() -> {
            Commands.sendQuiet("/a");
            Commands.sendQuiet("/b");
        }));
        // Two sends hide the next two messages, and the third shows.
        assertEquals(List.of("[chat hidden] one", "[chat hidden] two", "[chat] three"), Game.run("message one", "message two", "message three"));
        // A reply that never came is forgotten once the window is over.
        Game.capture(() -> Commands.sendQuiet("/c"));
        // Waiting 1600 outlasts the window, so the unused hide from /c no longer applies.
        assertEquals(List.of("[chat] late"), Game.run("wait 1600", "message late"));
        // Without hideScrollFeedback nothing is withheld.
        Configs.Generic.HIDE_SCROLL_FEEDBACK.setBooleanValue(false);
        Game.capture(() -> Commands.sendQuiet("/d"));
        assertEquals(List.of("[chat] shown"), Game.run("message shown"));
        Configs.Generic.HIDE_SCROLL_FEEDBACK.setBooleanValue(true);
        Game.run("leave");
    }
}
