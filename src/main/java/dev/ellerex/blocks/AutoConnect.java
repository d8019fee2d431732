package dev.ellerex.blocks;

import dev.ellerex.ElleRex;
import dev.ellerex.config.Configs;
import dev.ellerex.selection.Selection;
import dev.ellerex.selection.SelectionTracker;
import dev.ellerex.trace.Trace;
import dev.ellerex.util.Commands;

import java.util.UUID;

import net.minecraft.class_1132;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Runs commands that place connectable blocks on the integrated server, then re-derives the
 * connections of the placed block inside the current selection from its neighbours.
 * Non-connectable blocks and non-integrated servers keep the plain client command.
 */
public final class AutoConnect {
    /** Beyond this many positions the refresh pass is skipped (the command still goes through). */
    private static final long MAX_VOLUME = 1_000_000L;

    private AutoConnect() {}

    /** Whether this client can force-update blocks at all (integrated server in-process). */
    public static boolean available() {
        // Only checks that a server instance exists on the client.
        return class_310.method_1551().method_1576() != null;
    }

    /**
     * Send a command; when auto-connect is on, an integrated server is running and
     * {@code placed} is connectable, the command runs on the server and that block's
     * connections in the current selection are fixed afterwards. Otherwise the plain client
     * command is sent.
     *
     * @return true if the command was run on the integrated server
     */
    public static boolean send(String command, @Nullable class_2248 placed) {
        class_310 mc = class_310.method_1551();
        class_1132 server = mc.method_1576();
        if (!Configs.Generic.AUTO_CONNECT.getBooleanValue()
                || server == null || mc.field_1724 == null || placed == null
                || !BlockStates.connectable(placed)) {
            Commands.send(command);
            return false;
        }

        // The id is captured on the client thread; the server task looks up its own player object
        // by it.
        UUID playerId = mc.field_1724.method_5667();
        class_2338 lo = null;
        class_2338 hi = null;
        Selection sel = SelectionTracker.get();
        if (sel != null && sel.isComplete()) {
            class_2338 a = sel.min();
            class_2338 b = sel.max();
            // Bounds are inclusive, hence +1 per axis. The first factor is cast, so the product is
            // computed in long: 2000×2000×2000 = 8,000,000,000 overflows int. A 100×100×100 box is
            // exactly 1,000,000 and is still refreshed.
            long volume = (long) (b.method_10263() - a.method_10263() + 1) * (b.method_10264() - a.method_10264() + 1)
                    * (b.method_10260() - a.method_10260() + 1);
            if (volume <= MAX_VOLUME) {
                lo = a;
                hi = b;
            }
        }
        // Effectively final copies for the lambda; null bounds mean the command runs without a
        // refresh pass.
        class_2338 from = lo;
        class_2338 to = hi;

        // Runs on the server thread.
        server.execute(() -> {
            try {
                class_3222 player = server.method_3760().method_14602(playerId);
                // If the player is no longer on the server when the task runs, the command is not
                // executed either.
                if (player == null) {
                    return;
                }
                if (Trace.ON) {
                    Trace.cmd("server", "/" + command);
                }
                // The command string carries no leading slash; it is added here and in the trace.
                server.method_3734().method_44252(player.method_64396(), "/" + command);
                if (from == null || to == null) {
                    return;
                }
                class_3218 level = player.method_51469();
                for (class_2338 p : class_2338.method_10097(from, to)) {
                    class_2680 state = level.method_8320(p);
                    if (!state.method_27852(placed)) {
                        continue;
                    }
                    // Re-derive the state from the neighbours; only changed states are written.
                    class_2680 fixed = class_2248.method_9510(state, level, p);
                    // Written only when re-derivation changed the state and kept the same block;
                    // any other result is dropped.
                    if (fixed != state && fixed.method_27852(placed)) {
                        level.method_8652(p, fixed, 18);
                    }
                }
            } catch (RuntimeException e) {
                // Logged and swallowed so a failing command or refresh does not escape the server
                // task.
                ElleRex.LOGGER.warn("Auto-connect failed for /{}", command, e);
            }
        });
        // True means the work was queued; it has not run yet and may still do nothing.
        return true;
    }
}
