package dev.ellerex.render;

import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

/**
 * What a GUI command would do to the selection, so the renderer can draw what the player is
 * about to change.
 */
public final class FillPreview {
    private FillPreview() {}

    public enum Kind { FILL, WALLS, FACES, REPLACE }

    /**
     * Written by the GUI and read by the renderer, so each field is volatile.
     */
    private static volatile Kind kind = Kind.FILL;
    private static volatile class_2680 state;
    private static volatile String fromId;

    public static void show(Kind kind, @Nullable class_2680 state, @Nullable String fromId) {
        FillPreview.kind = kind == null ? Kind.FILL : kind;
        FillPreview.fromId = fromId;
        // state is written last. A reader that sees the new state also sees the kind and fromId
        // written before it.
        FillPreview.state = state;
    }

    public static void clear() {
        // kind is kept; active() turns false because state is null.
        state = null;
        fromId = null;
    }

    public static boolean active() {
        class_2680 s = state;
        // An air state counts as inactive.
        return s != null && !s.method_26215();
    }

    public static Kind kind() { return kind; }
    public static @Nullable class_2680 state() { return state; }
    /** The block id a replace targets, or null when it targets anything non-air. */
    public static @Nullable String fromId() { return fromId; }
}
