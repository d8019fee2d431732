package dev.ellerex.util;

import dev.ellerex.config.Configs;
import dev.ellerex.trace.Trace;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_634;

/** Sending vanilla commands, with optional feedback suppression. */
public final class Commands {
    /**
     * How long after the latest quiet send its feedback is still expected.
     */
    private static final long FEEDBACK_WINDOW_MILLIS = 1500L;

    // Expected count of command-feedback chat messages, and until when. While
    // active, each arriving non-overlay game message is swallowed and counts one
    // down. The window self-expires so a miscounted queue can never swallow
    // unrelated messages indefinitely.
    private static int expectedReplies;
    private static long expectRepliesUntil;

    // Commands actually sent to the server (via send).
    private static int sentCount;

    private Commands() {
    }

    public static void init() {
        // Returning false cancels the incoming game message; overlay messages always pass.
        ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) -> {
            if (!overlay && expectedReplies > 0) {
                // Once the window has passed, the leftover count is dropped and this message is
                // shown.
                if (class_156.method_658() > expectRepliesUntil) {
                    expectedReplies = 0;
                    return true;
                }
                // Any non-overlay message inside the window counts down, not only the command's
                // own reply.
                expectedReplies--;
                return false;
            }
            return true;
        });
    }

    public static void send(final String command) {
        final class_634 connection = class_310.method_1551().method_1562();

        if (connection != null) {
            // The count and the trace entry only follow an actual send; with no connection the
            // command is dropped.
            connection.method_45730(command);
            if (Trace.ON) {
                Trace.cmd("chat", "/" + command);
            }
            sentCount++;
        }
    }

    /** Commands sent to the server so far this session. */
    public static int sentCount() {
        return sentCount;
    }

    /** Sends a command, suppressing its feedback when configured to. */
    public static void sendQuiet(final String command) {
        if (Configs.Generic.HIDE_SCROLL_FEEDBACK.getBooleanValue()) {
            // Each quiet send extends the window for all pending replies: three sends expect 3
            // messages until 1500 ms after the third.
            expectedReplies++;
            expectRepliesUntil = class_156.method_658() + FEEDBACK_WINDOW_MILLIS;
        }

        send(command);
    }
}
