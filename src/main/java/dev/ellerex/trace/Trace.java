package dev.ellerex.trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Trace collector for commands, hotkeys, render passes and overlays.
 *
 * <p>{@link #ON} is read once from the {@code ellerex.trace} system property.
 * Collected data is published as immutable snapshots; readers see the newest
 * one through a volatile reference.
 */
public final class Trace {

    /** Frozen at class init from the {@code ellerex.trace} system property. */
    public static final boolean ON = Boolean.getBoolean("ellerex.trace");

    /** One collected render pass: vertex count, distinct colors and widths, and the call width. */
    public record PassSnap(String pass, int vertices, List<String> colors, List<String> widths, String callWidth) {}

    /** The newest completed frame's render passes. */
    public record RenderSnap(List<PassSnap> passes) {}

    /** The HUD text and per-line colors as last drawn, colors as hex strings like
     *  {@code "FFFF5555"}. */
    public record HudSnap(List<String> texts, List<String> colors) {}

    /** The help panel rows as last shown: the hotkey column and the action column,
     *  plus each column's color as a hex string. */
    public record PanelSnap(List<String> keys, List<String> actions, String keysColor, String textColor) {}

    /** The on-screen label as last shown and its two colors as hex strings like
     *  {@code "FFFF5555"}. */
    public record LabelSnap(List<String> lines, String textColor, String backgroundColor) {}

    private Trace() {}

    /**
     * LOCK guards the command and key logs and every frame-collector field below; the volatile
     * snapshots are written without it.
     */
    private static final Object LOCK = new Object();
    private static final List<Map<String, String>> cmds = new ArrayList<>();
    private static final List<String> keysFired = new ArrayList<>();

    // ---- frame collector -----------------------------------------------------
    private static List<PassSnap> framePasses;
    /**
     * True only between a pass's begin and its end; vertex and passCallWidth calls outside a pass
     * are dropped.
     */
    private static boolean inPass;
    private static String curPass;
    private static int curVertices;
    private static TreeSet<String> curColors;
    private static TreeSet<String> curWidths;
    private static String curCallWidth;

    /** Publishes completed frames. Volatile swap only. */
    private static volatile RenderSnap lastRender;

    /** Publishes the HUD text. Volatile swap only. */
    private static volatile HudSnap lastHud;

    /** Publishes the help-panel rows. Volatile swap only. */
    private static volatile PanelSnap lastPanel;

    /** Publishes the label. Volatile swap only. */
    private static volatile LabelSnap lastLabel;

    // ---- command / key streams (any thread) ----------------------------------

    /** Records a sent command. */
    public static void cmd(final String via, final String text) {
        // The map is built outside the lock to keep the critical section short; insertion order
        // keeps "via" before "text".
        final Map<String, String> m = new LinkedHashMap<>();
        m.put("via", via);
        m.put("text", text);
        synchronized (LOCK) {
            cmds.add(Collections.unmodifiableMap(m));
        }
    }

    /** Returns and clears the command log accumulated since the last drain. */
    public static List<Map<String, String>> drainCmds() {
        synchronized (LOCK) {
            // Copy and clear happen under one lock, so no entry added between them can be lost or
            // returned twice.
            final List<Map<String, String>> r = List.copyOf(cmds);
            cmds.clear();
            return r;
        }
    }

    /** Records a hotkey, only when a handler claimed it ({@code handled}). */
    public static void key(final String hotkeyName, final boolean handled) {
        if (!handled) {
            return;
        }
        synchronized (LOCK) {
            keysFired.add(hotkeyName);
        }
    }

    /** Returns and clears the handled-hotkey log accumulated since the last drain. */
    public static List<String> drainKeysFired() {
        synchronized (LOCK) {
            final List<String> r = List.copyOf(keysFired);
            keysFired.clear();
            return r;
        }
    }

    // ---- frame / pass / vertex hooks -----------------------------------------

    public static void frameBegin() {
        // Starting a frame discards any unsealed passes and the open pass's data; none of it is
        // published.
        synchronized (LOCK) {
            framePasses = new ArrayList<>();
            inPass = false;
        }
    }

    public static void passBegin(final String passName) {
        synchronized (LOCK) {
            if (framePasses == null) {
                // No frameBegin bracket: open the collection implicitly.
                framePasses = new ArrayList<>();
            }
            if (inPass) {
                endPassLocked(); // tolerate a pass missing its end
            }
            // Per-pass state is reset here; the TreeSets keep colors and widths distinct and
            // sorted, so snapshots compare independent of draw order.
            inPass = true;
            curPass = passName;
            curVertices = 0;
            curColors = new TreeSet<>();
            curWidths = new TreeSet<>();
            curCallWidth = null;
        }
    }

    /** Records the width passed to the current pass's render call (latest wins). */
    public static void passCallWidth(final float w) {
        synchronized (LOCK) {
            if (!inPass) {
                return;
            }
            curCallWidth = fmt(w);
        }
    }

    public static void vertex(final int argb, final float width) {
        synchronized (LOCK) {
            if (!inPass) {
                return;
            }
            // The vertex count includes repeats while the sets do not: three vertices of one color
            // and width give 3, one color, one width.
            curVertices++;
            curColors.add(hex(argb));
            curWidths.add(fmt(width));
        }
    }

    public static void passEnd() {
        synchronized (LOCK) {
            if (inPass) {
                endPassLocked();
            }
        }
    }

    /** Seals the frame and publishes it. An empty frame keeps the previous snapshot. */
    public static void frameEnd() {
        synchronized (LOCK) {
            if (inPass) {
                endPassLocked();
            }
            if (framePasses != null && !framePasses.isEmpty()) {
                lastRender = new RenderSnap(List.copyOf(framePasses));
            }
            // Null means no frame is open; a later passBegin opens one implicitly.
            framePasses = null;
        }
    }

    /** Clears the render snapshot and any frame in progress. */
    public static void clearRender() {
        synchronized (LOCK) {
            lastRender = null;
            framePasses = null;
            // The open pass is abandoned, not sealed, so its collected data is lost.
            inPass = false;
        }
    }

    /** The newest published frame, or null (no draw yet, or cleared). */
    public static RenderSnap lastRender() {
        return lastRender;
    }

    private static void endPassLocked() {
        // With no open frame the pass data is discarded and only inPass is reset.
        if (framePasses != null) {
            framePasses.add(new PassSnap(curPass, curVertices, List.copyOf(curColors), List.copyOf(curWidths),
                    curCallWidth));
        }
        inPass = false;
    }

    // ---- HUD / help-panel text -----------------------------------------------

    /** Publishes the HUD's drawn lines and their colors. */
    public static void hud(final List<String> texts, final List<Integer> colors) {
        final List<String> cs = new ArrayList<>();
        for (final Integer c : colors) {
            cs.add(hex(c.intValue()));
        }
        // List.copyOf throws NullPointerException on a null element, so no null text line or color
        // reaches a snapshot.
        lastHud = new HudSnap(List.copyOf(texts), List.copyOf(cs));
    }

    /** Publishes the help panel's shown rows and its two column colors. */
    public static void panel(final List<String> keys, final List<String> actions, final int keysColor,
            final int textColor) {
        lastPanel = new PanelSnap(List.copyOf(keys), List.copyOf(actions), hex(keysColor), hex(textColor));
    }

    /** Publishes the label's lines and colors. */
    public static void label(final List<String> lines, final int textColor, final int backgroundColor) {
        lastLabel = new LabelSnap(List.copyOf(lines), hex(textColor), hex(backgroundColor));
    }

    /** Overlays were hidden or cleared: they read as empty, not frozen. */
    public static void clearOverlays() {
        // The three references are cleared one by one without a lock, so a reader may briefly see
        // some cleared and others not.
        lastHud = null;
        lastPanel = null;
        lastLabel = null;
    }

    /** The last drawn HUD text/colors, or null. */
    public static HudSnap lastHud() {
        return lastHud;
    }

    /** The last drawn help-panel rows/colors, or null. */
    public static PanelSnap lastPanel() {
        return lastPanel;
    }

    /** The last drawn label/colors, or null. */
    public static LabelSnap lastLabel() {
        return lastLabel;
    }

    private static String hex(final int argb) {
        // All 32 bits including alpha, zero-padded and uppercase: 0xFFFF5555 gives "FFFF5555",
        // 0x80 gives "00000080".
        return String.format(Locale.ROOT, "%08X", argb);
    }

    /** Distinct-width keys must be exact: {@code String.valueOf} float noise
     *  ("0.30000001") would split one logical width into two set entries. */
    private static String fmt(final float w) {
        // Two decimals, so 0.30000001f and 0.3f both give "0.30"; widths differing by less than
        // the rounding step merge into one entry.
        return String.format(Locale.ROOT, "%.2f", w);
    }
}
