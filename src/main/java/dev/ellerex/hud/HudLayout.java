package dev.ellerex.hud;

import dev.ellerex.config.HudAnchor;

import fi.dy.masa.malilib.util.StringUtils;

import java.util.Collection;

import net.minecraft.class_11630;
import net.minecraft.class_11631;
import net.minecraft.class_11632;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Coordinates HUD placement with the vanilla debug overlay: a top-left HUD is
 * hidden while the full debug screen is open, and a top-anchored HUD moves
 * down below the debug lines on its side.
 */
public final class HudLayout {
    /** Height of one debug-overlay line. */
    private static final int DEBUG_LINE = 9;

    // Where HudOverlay last drew its background, for other panels to place
    // themselves around it; a lastY of -1 means the HUD has not drawn yet.
    private static volatile int lastY = -1;
    private static volatile int lastHeight = 0;
    // When the HUD last drew; lastHudY ignores positions older than a second.
    private static volatile long lastFrame = -1;

    private HudLayout() {}

    /** The full debug screen is open — our lines would paint under it. */
    public static boolean fullDebugOpen(class_310 mc) {
        return mc.field_61504.method_72776();
    }

    /** A top-left HUD would sit under the full debug screen's left column. */
    public static boolean hiddenByDebug(class_310 mc, HudAnchor anchor) {
        // Only a top-left HUD is hidden; right- or bottom-anchored ones stay visible.
        return !anchor.right && !anchor.bottom && fullDebugOpen(mc);
    }

    /**
     * How many pixels (incl. padding) a top-anchored HUD must move down so the
     * enabled debug lines on its side don't cover it; zero when bottom-anchored,
     * when no debug lines are shown, or when the full debug screen is open.
     */
    public static int debugReserve(class_310 mc, HudAnchor anchor) {
        if (anchor.bottom || mc.field_1687 == null || fullDebugOpen(mc)) return 0;

        Collection<class_2960> enabled = mc.field_61504.method_72771();
        if (enabled.isEmpty()) return 0;

        // count[0] is the left column, count[1] the right; plain lines are
        // spread over both columns to keep them balanced.
        int[] count = {0, 0};
        // Plain lines go to whichever column is shorter, with ties going left; every other kind
        // counts left. E.g. three plain lines give left 2, right 1.
        class_11630 poll = new class_11630() {
            @Override public void method_72745(String line) { count[count[0] > count[1] ? 1 : 0]++; }
            @Override public void method_72747(String line) { count[0]++; }
            @Override public void method_72744(class_2960 group, Collection<String> lines) { count[0] += lines.size(); }
            @Override public void method_72743(class_2960 group, String line) { count[0]++; }
        };

        for (class_2960 id : enabled) {
            class_11632 entry = class_11631.method_72762(id);
            // Entries that are missing or for which method_72753 fails add nothing.
            if (entry == null || !entry.method_72753(mc.method_1555())) continue;
            try {
                entry.method_72751(poll, mc.field_1687, null, null);
            } catch (RuntimeException e) {
                // A faulty entry must not take the whole reserve calculation down.
                count[0]++;
            }
        }

        int lines = anchor.right ? count[1] : count[0];
        // Each line is 9 px plus 4 px padding; e.g. 3 lines reserve 31 px. No lines reserve
        // nothing.
        return lines == 0 ? 0 : lines * DEBUG_LINE + 4;
    }

    /** Called by the panel each time it actually draws: the y it chose and its height. */
    static void drawn(int y, int height) {
        lastY = y;
        lastHeight = height;
        // nanoTime is monotonic, so wall-clock changes can't affect the one-second check in
        // lastHudY.
        lastFrame = System.nanoTime();
    }

    /** The y the HUD's background started at, or -1 if it hasn't drawn in the last second. */
    public static int lastHudY() {
        // After a second without a draw, this returns -1, so other panels stop placing themselves
        // around a HUD that is no longer shown.
        return System.nanoTime() - lastFrame < 1_000_000_000L ? lastY : -1;
    }

    /** How much vertical space the HUD occupied when last drawn — the extent of {@link #lastHudY()} below it. */
    public static int lastHudHeight() {
        return lastHeight;
    }

    /** A direction relative to the player's heading, as translated text. */
    public static String relative(class_2350 dir, class_2350 look) {
        return StringUtils.translate("ellerex.hud.rel." + relativeId(dir, look));
    }

    /** The key {@link #relative} looks up. */
    public static String relativeId(class_2350 dir, class_2350 look) {
        // Up and down map the same way whatever the heading; any direction not matched below falls
        // through to "left".
        if (dir == class_2350.field_11036) return "up";
        if (dir == class_2350.field_11033) return "down";
        if (dir == look) return "ahead";
        if (dir == look.method_10153()) return "behind";
        if (dir == look.method_10170()) return "right";
        return "left";
    }
}
