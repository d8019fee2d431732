package dev.ellerex.edit;

import dev.ellerex.config.Configs;
import dev.ellerex.util.Commands;

import net.minecraft.class_156;
import net.minecraft.class_2350;

/**
 * Drives selection edits through the server's WorldEdit commands ({@code /expand}, {@code /contract},
 * {@code /shift}).
 *
 * <p>Consecutive edits of the same action and face are folded into one command, sent once
 * {@link Configs.Generic#COMMAND_DELAY_MS} milliseconds have passed since the last submission (immediately
 * when that delay is zero).
 */
final class CommandBackend implements EditBackend {
    /** Extra time the preview is held beyond the command delay, for the server's answer to arrive. */
    private static final long ROUND_TRIP_MILLIS = 1500L;

    private EditAction pendingAction;
    private class_2350 pendingFace;
    private int pendingAmount;
    /** The clock of the last folded submission; the buffer is flushed this long after it. */
    private long lastSubmitMillis;

    @Override
    public void submit(final EditAction action, final class_2350 face, final int amount) {
        // Folding only joins edits with the same action and face; any change sends the pending
        // total first, so totals are never merged across faces.
        if (this.pendingAction != null && (this.pendingAction != action || this.pendingFace != face)) {
            this.flush(); // a different edit started: send the buffered one first
        }
        this.pendingAction = action;
        this.pendingFace = face;
        // Amounts add with their sign: +1, +1, then -3 on the same face leaves -1, sent as one
        // contract.
        this.pendingAmount += amount;
        // Every submission restarts the wait, so a steady stream of scrolls is held until input
        // pauses for the delay.
        this.lastSubmitMillis = class_156.method_658();
        if (delay() == 0L) {
            this.flush();
        }
    }

    @Override
    public void tick() {
        // With a nonzero delay, only tick sends; nothing goes out until it runs.
        if (this.pendingAction != null && class_156.method_658() - this.lastSubmitMillis >= delay()) {
            this.flush();
        }
    }

    /** The command delay plus the expected server round trip. */
    @Override
    public long previewHoldMillis() {
        // With a 250 ms delay the preview is held for 1750 ms.
        return delay() + ROUND_TRIP_MILLIS;
    }

    private static long delay() {
        return Configs.Generic.COMMAND_DELAY_MS.getIntegerValue();
    }

    private void flush() {
        final EditAction action = this.pendingAction;
        final class_2350 face = this.pendingFace;
        final int amount = this.pendingAmount;
        // The buffer is emptied before sending, so the next submit starts a fresh total.
        this.pendingAction = null;
        this.pendingFace = null;
        this.pendingAmount = 0;
        // Scrolls that cancel out to zero send nothing.
        if (action != null && amount != 0) {
            Commands.sendQuiet(command(action, face, amount));
        }
    }

    /** Command-form twin of {@link LocalBackend#apply}. */
    static String command(final EditAction action, final class_2350 face, final int amount) {
        final int n = Math.abs(amount);
        // Faces point outward, so moving/growing them away from the center is `+`; the way back is the
        // opposite face.
        final String dir = face.method_15434();
        final String back = face.method_10153().method_15434();
        return switch (action) {
            case RESIZE -> amount > 0 ? "/expand " + n + " " + dir : "/contract " + n + " " + back;
            case MOVE -> "/shift " + n + " " + (amount > 0 ? dir : back);
            // The second number is the amount for the opposite direction, so both faces move by n.
            case BOTH_SIDES -> (amount > 0 ? "/expand " : "/contract ") + n + " " + n + " " + dir;
        };
    }
}
