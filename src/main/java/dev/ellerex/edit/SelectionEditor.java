package dev.ellerex.edit;

import dev.ellerex.config.Configs;
import dev.ellerex.selection.Selection;
import dev.ellerex.selection.SelectionTracker;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_2350;

/**
 * Selection editing: resize, move and both-sides resize. The new geometry is computed
 * client-side (see {@link Selection}) and shown as a preview right away, while the edit
 * itself is handed to an {@link EditBackend}: the local WorldEdit backend when it is
 * available, the command backend otherwise.
 */
public final class SelectionEditor {
    /** The step sizes {@link #changeStep} walks through. */
    private static final int[] STEPS = {1, 2, 3, 4, 5, 8, 10, 16, 32, 64};

    private static final EditBackend COMMANDS = new CommandBackend();
    private static EditBackend local;     // created lazily on first use

    /**
     * Result of the most recent {@link #edit}. {@code amount} is the submitted signed
     * distance; {@code blocked} marks a refused edit, and {@code unsupported} marks a
     * refusal because the selection can't take this edit at all (as opposed to a
     * distance clamped to nothing).
     */
    public record Feedback(EditAction action, class_2350 face, int amount,
                           boolean blocked, long millis, boolean unsupported) {}

    private static Feedback lastFeedback;

    private SelectionEditor() {}

    /**
     * Whether the selection supports this edit. Cuboids and moves are always
     * supported; other shapes only along axes the selection can be resized on.
     */
    public static boolean supports(Selection s, EditAction action, class_2350 face) {
        if (s.isCuboid() || action == EditAction.MOVE) return true;
        return s.resizableAlong(face.method_10166());
    }

    /** The outcome of the most recent {@link #edit}; see {@link Feedback}. */
    public static Feedback lastFeedback() { return lastFeedback; }

    /** Current scroll step in blocks (persisted). */
    public static int step() { return Configs.Internal.STEP.getIntegerValue(); }

    /** Moves the step one entry up or down the {@link #STEPS} ladder, by the sign of {@code notches}. */
    public static void changeStep(int notches) {
        int current = step();
        int index = 0;
        while (index < STEPS.length - 1 && STEPS[index] < current) index++;
        index = Math.max(0, Math.min(index + Integer.signum(notches), STEPS.length - 1));
        Configs.Internal.STEP.setIntegerValue(STEPS[index]);
    }

    /** Client-tick hook for the command backend. */
    public static void tick() { COMMANDS.tick(); }

    /**
     * One edit of {@code notches} steps. The new geometry is computed once, applied as
     * the preview and submitted to the backend.
     *
     * <p>Unsupported edits, and odd resize distances on an ellipsoid, are refused. A
     * shrink is clamped to what the selection allows; a distance clamped to nothing
     * submits nothing.
     */
    public static void edit(EditAction action, class_2350 face, int notches) {
        Selection s = SelectionTracker.get();
        if (!s.isComplete()) return;
        if (!supports(s, action, face)) {
            // Unsupported refusals report an amount of 0.
            lastFeedback = new Feedback(action, face, 0, true, class_156.method_658(), true);
            return;
        }
        int distance = notches * step();

        // Only resizes of an ellipsoid must be even. The bit test also catches negative odd
        // distances, since -3 & 1 is 1.
        if (s.isEllipsoid() && action != EditAction.MOVE && (distance & 1) != 0) {
            lastFeedback = new Feedback(action, face, distance, true, class_156.method_658(), true);
            return;
        }

        Selection next;
        switch (action) {
            case RESIZE -> {
                // Shrinks are capped by maxShrink: -5 with maxShrink 3 becomes -3.
                if (distance < 0) distance = -Math.min(-distance, s.maxShrink(face));
                next = s.moveFace(face, distance);
            }
            case MOVE -> next = s.shift(face, distance);
            case BOTH_SIDES -> {
                if (distance < 0) {
                    // Both faces move, so each side may shrink by at most half: maxShrink 7 allows
                    // 3 per side.
                    distance = -Math.min(-distance, s.maxShrink(face) / 2);
                    next = s.moveFace(face.method_10153(), distance).moveFace(face, distance);
                } else next = s.moveFace(face, distance).moveFace(face.method_10153(), distance);
            }
            default -> throw new IllegalStateException();
        }
        // Also reached when notches is 0. This feedback carries notches rather than the distance,
        // and it is blocked but not unsupported.
        if (distance == 0) {    // clamped to nothing — nothing to submit
            lastFeedback = new Feedback(action, face, notches, true, class_156.method_658(), false);
            return;
        }

        EditBackend backend = backend();
        // The preview is shown before the backend gets the edit, and it is held for as long as
        // that backend asks.
        SelectionTracker.applyPreview(next, backend.previewHoldMillis());
        backend.submit(action, face, distance);
        lastFeedback = new Feedback(action, face, distance, false, class_156.method_658(), false);
    }

    private static EditBackend backend() {
        if (FabricLoader.getInstance().isModLoaded("worldedit") && LocalBackend.isAvailable()) {
            // Availability is rechecked on every call, so the command backend is used whenever the
            // local one is unavailable. The local instance is created once and then reused.
            if (local == null) local = new LocalBackend();
            return local;
        }
        return COMMANDS;
    }

}
