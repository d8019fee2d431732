package dev.ellerex.paste;

import net.minecraft.class_2338;

import org.jetbrains.annotations.Nullable;

/**
 * Why the paste preview is or is not on screen right now. Written by the preview's tick and read
 * elsewhere, e.g. to tell the player the reason.
 */
public enum PreviewStatus {
    /** No clipboard, no world or no player: there is nothing to preview. */
    NONE,
    /** The preview is shown at the paste position. */
    SHOWN,
    /** A clipboard exists but the preview is off, in the wrong dimension, without wand, or has no snapshot yet. */
    HIDDEN,
    /** Over the configured volume. */
    TOO_BIG,
    /** The clipboard's turn is not supported. */
    UNSUPPORTED_TURN,
    /** No paste position could be determined. */
    UNSUPPORTED_PLACEMENT,
    /** The preview stands at the anchored block the next paste will build at. */
    ANCHORED,
    /** The preview was dismissed for the current clipboard version. */
    DISMISSED;

    /** The min and max corners of the preview's placed boxes. */
    public record Bounds(class_2338 min, class_2338 max) { }

    /**
     * Each field is volatile on its own, so a reader may see status, origin and bounds from
     * different ticks.
     */
    private static volatile PreviewStatus current = NONE;
    @Nullable
    private static volatile class_2338 origin;
    @Nullable
    private static volatile Bounds bounds;

    public static PreviewStatus get() {
        return current;
    }

    static void set(PreviewStatus status) {
        current = status;
        // Origin and bounds only apply while the preview is visible (SHOWN and ANCHORED).
        if (status != SHOWN && status != ANCHORED) {
            origin = null;
            bounds = null;
        }
    }

    /**
     * The preview's origin: the paste position, or the anchor once the preview is latched; null
     * while no preview is shown.
     */
    @Nullable
    public static class_2338 origin() {
        return origin;
    }

    /** The preview's bounds; null while no preview is shown. */
    @Nullable
    public static Bounds bounds() {
        return bounds;
    }

    static void setBounds(@Nullable Bounds value) {
        // Null is allowed when no placed box has both corners.
        bounds = value;
    }

    static void setOrigin(@Nullable class_2338 pos) {
        origin = pos;
    }
}
