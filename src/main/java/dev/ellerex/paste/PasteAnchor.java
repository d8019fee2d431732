package dev.ellerex.paste;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;

/**
 * Paste mode for singleplayer: latches the paste preview's origin into an anchor that can be
 * nudged block by block and pasted at through the local WorldEdit session.
 */
public final class PasteAnchor {

    /** How long the "not available on servers" notice stays up. */
    private static final long NOTICE_MILLIS = 3_000;

    /** The anchored block position, or null while not in paste mode. */
    @Nullable
    private static class_2338 anchor;

    /** The dimension the anchor was taken in; the anchor is dropped in any other one. */
    @Nullable
    private static class_5321<class_1937> dimension;

    /** The last applied nudge and when it happened. */
    public record Nudge(class_2350 dir, int amount, long millis) { }

    /** The last paste issued at the anchor and when it happened. */
    public record Pasted(class_2338 pos, long millis) { }

    /** Clipboard version the preview was dismissed at, or -1 if none. */
    private static int dismissedVersion = -1;

    /** Until when the "paste mode is not available on servers" notice must stay up. */
    private static long spOnlyUntil;

    @Nullable
    private static Nudge lastNudge;
    @Nullable
    private static Pasted lastPasted;

    private PasteAnchor() { }

    public static boolean isAnchored() {
        return anchor != null;
    }

    @Nullable
    public static class_2338 anchorPos() {
        return anchor;
    }

    /**
     * Leaves paste mode if anchored; otherwise anchors at the current preview origin. Outside
     * singleplayer the request is refused with a notice.
     */
    public static void toggle() {
        // Leaving paste mode is checked first, so it works outside singleplayer too.
        if (anchor != null) {                 // leave paste mode
            reset();
            return;
        }
        if (!singleplayer()) {
            noticeSpOnly();
            return;
        }

        class_2338 origin = PreviewStatus.origin(); // the live preview origin
        class_310 mc = class_310.method_1551();
        // Both are needed because the world supplies the dimension recorded with the anchor.
        if (origin == null || mc.field_1687 == null) {                                   // preview nowhere: no-op
            return;
        }

        // From here tick shows the preview at the anchor instead of the live paste position.
        anchor = origin;
        dimension = mc.field_1687.method_27983();
    }

    /**
     * Moves the anchor by {@code amount} blocks along {@code dir}; does nothing while not anchored
     * or for a zero amount.
     */
    public static void nudge(class_2350 dir, int amount) {
        if (anchor == null || amount == 0) {
            return;
        }
        // Negative amounts pass through; only zero is filtered.
        anchor = anchor.method_10079(dir, amount);
        // Recorded only after a real move. Ignored calls keep the previous record.
        lastNudge = new Nudge(dir, amount, System.currentTimeMillis());
    }

    /**
     * Pastes the clipboard at the anchored position. Singleplayer with WorldEdit only; outside
     * singleplayer a notice is shown instead.
     */
    public static void pasteHere() {
        if (!singleplayer()) {
            noticeSpOnly();
            return;
        }
        // A single read keeps the pasted and recorded positions the same.
        class_2338 pos = anchor;
        // Without WorldEdit nothing happens, no notice is shown, and lastPasted is unchanged.
        if (pos == null || !FabricLoader.getInstance().isModLoaded("worldedit")) {
            return;
        }
        LocalPaste.paste(pos);
        // If paste throws, no record is made.
        lastPasted = new Pasted(pos, System.currentTimeMillis());
    }

    /** True while the "not available on servers" notice is up. */
    public static boolean spOnlyNoticeActive() {
        return System.currentTimeMillis() < spOnlyUntil;
    }

    @Nullable
    public static Nudge lastNudge() {
        return lastNudge;
    }

    @Nullable
    public static Pasted lastPasted() {
        return lastPasted;
    }

    /**
     * Hides the preview for the current clipboard version until a different version arrives, and
     * leaves paste mode.
     */
    public static void clearPreview() {
        ClipboardTracker.Clipboard clipboard = ClipboardTracker.get();
        if (clipboard != null) {
            // Without a clipboard, the dismissal is unchanged but paste mode is still left.
            dismissedVersion = clipboard.version();
        }
        reset();
    }

    /** Whether this clipboard version was dismissed. */
    public static boolean isDismissed(int clipboardVersion) {
        // The default -1 matches nothing as long as clipboard versions are never -1.
        return dismissedVersion == clipboardVersion;
    }

    /** Lifts any dismissal, e.g. when the session ends. */
    static void clearDismissed() {
        dismissedVersion = -1;
    }

    /**
     * The dismissal, lastPasted and the notice deadline are kept.
     */
    public static void reset() {
        anchor = null;
        dimension = null;
        lastNudge = null;
    }

    /** Called from the tick loop: an anchor means nothing in another world. */
    static void checkDimension(@Nullable class_5321<class_1937> current) {
        // A null current, meaning no world, differs from any recorded dimension and so drops the
        // anchor.
        if (anchor != null && dimension != null && !dimension.equals(current)) {
            reset();
        }
    }

    private static void noticeSpOnly() {
        // Each refusal restarts the three seconds from now.
        spOnlyUntil = System.currentTimeMillis() + NOTICE_MILLIS;
    }

    private static boolean singleplayer() {
        // Singleplayer means this call returns non-null.
        return class_310.method_1551().method_1576() != null;
    }
}
