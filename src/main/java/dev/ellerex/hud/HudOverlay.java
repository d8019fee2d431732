/*
 * Builds and draws the selection status panel. Fabric calls render each frame, and it can also be
 * called directly through renderOnTop. render returns early when the HUD mode, the wand or the
 * debug screen rule it out. Otherwise buildLines reads shared state from SelectionTracker,
 * SelectionEditor, ClipboardTracker, PreviewStatus and PasteAnchor and turns it into colored
 * lines. draw then places the panel by anchor, offsets and debug reserve, and reports its box to
 * HudLayout.drawn so other panels can place themselves around it.
 */
package dev.ellerex.hud;

import dev.ellerex.config.Configs;
import dev.ellerex.config.HudAnchor;
import dev.ellerex.config.HudMode;
import dev.ellerex.edit.EditAction;
import dev.ellerex.edit.SelectionEditor;
import dev.ellerex.input.MouseInput;
import dev.ellerex.paste.ClipboardTracker;
import dev.ellerex.paste.PasteAnchor;
import dev.ellerex.paste.PreviewStatus;
import dev.ellerex.selection.Selection;
import dev.ellerex.selection.SelectionTracker;
import dev.ellerex.selection.ShapeData;
import dev.ellerex.trace.Trace;
import dev.ellerex.util.Wand;

import fi.dy.masa.malilib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_156;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * The selection HUD rendered via Fabric's HUD element API. Shown only while
 * {@link Configs.Hud#HUD_MODE} is on (optionally only with a wand held).
 */
public final class HudOverlay {
    /**
     * Opaque ARGB colors. Title is reused for feedback echoes, good for the wheel action and paste
     * location, and warn for unsupported or blocked states.
     */
    private static final int COLOR_TITLE = 0xFF7FD4FF;
    private static final int COLOR_TEXT = 0xFFE8E8E8;
    private static final int COLOR_DIM = 0xFF9A9A9A;
    private static final int COLOR_GOOD = 0xFF7CFF8A;
    private static final int COLOR_WARN = 0xFFFFB347;

    /** How long wheel-edit and nudge feedback lines stay visible. */
    private static final long FEEDBACK_MILLIS = 1200;

    private HudOverlay() {}

    /** Registers the status HUD and the shortcut panel as the last HUD elements. */
    public static void init() {
        // Both elements are appended in order, so the shortcut panel renders after the status
        // panel, after HudLayout.drawn has recorded this frame's position.
        HudElementRegistry.addLast(class_2960.method_60655("ellerex", "status"),
                HudOverlay::render);
        HudElementRegistry.addLast(class_2960.method_60655("ellerex", "shortcuts"),
                ShortcutPanel::render);
    }

    /** Draws both panels directly, outside the HUD element registry. */
    public static void renderOnTop(class_332 graphics, class_9779 delta) {
        // Keeps the same order as the registered elements: status first, then shortcuts.
        render(graphics, delta);
        ShortcutPanel.render(graphics, delta);
    }

    /**
     * One HUD row. draw measures text for the panel width and paints each row in its own color.
     */
    private record Line(String text, int color) {}

    private static void render(class_332 graphics, class_9779 delta) {
        class_310 mc = class_310.method_1551();
        // No player or world means there is nothing to describe. The option flag check also hides
        // the panel.
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.field_1842) return;

        HudMode mode = (HudMode) Configs.Hud.HUD_MODE.getOptionListValue();
        boolean wand = Wand.isHeld(mc.field_1724);
        // OFF always hides the panel and WITH_WAND needs a held wand; any other mode shows it. The
        // wand flag is also passed on to gate the wheel and clipboard lines.
        if (mode == HudMode.OFF || (mode == HudMode.WITH_WAND && !wand)) return;

        HudAnchor anchor = (HudAnchor) Configs.Hud.HUD_ANCHOR.getOptionListValue();
        // A top-left HUD would end up under the full debug screen.
        if (HudLayout.hiddenByDebug(mc, anchor)) return;

        List<Line> lines = buildLines(mc, wand);
        if (lines.isEmpty()) return;
        // For a top anchor the reserve pushes the panel below the debug lines on its side; it is
        // zero for bottom anchors.
        draw(graphics, mc.field_1772, anchor, lines, HudLayout.debugReserve(mc, anchor));
    }

    private static List<Line> buildLines(class_310 mc, boolean wand) {
        List<Line> lines = new ArrayList<>();
        Selection selection = SelectionTracker.get();
        // A selection in another dimension is reported the same as having none.
        boolean here = selection.isIn(mc.field_1687.method_27983());

        // Header.
        lines.add(new Line("WE Assist", COLOR_TITLE));
        if (!here || !selection.hasAnyPoint()) {
            lines.add(new Line(tr("hud.no_selection"), COLOR_DIM));
        } else if (selection.isCuboid()) {
            if (!selection.isComplete()) {
                // An incomplete cuboid with a point has only one corner set. pos1 is preferred and
                // the index tells the player which corner it is.
                class_2338 p = selection.pos1() != null ? selection.pos1() : selection.pos2();
                int index = selection.pos1() != null ? 1 : 2;
                lines.add(new Line(tr("hud.one_point", index, p.method_10263(), p.method_10264(), p.method_10260()),
                        COLOR_TEXT));
            } else {
                int sx = selection.size(class_2350.class_2351.field_11048);
                int sy = selection.size(class_2350.class_2351.field_11052);
                int sz = selection.size(class_2350.class_2351.field_11051);
                // formatCount groups digits with spaces, so a volume of 1234567 reads "1 234 567".
                lines.add(new Line(tr("hud.size", sx, sy, sz, formatCount(selection.volume())), COLOR_TEXT));
                if (wand && Configs.Generic.SCROLL_EDIT.getBooleanValue()) {
                    addWheelLine(lines, mc, selection);
                }
            }
        } else if (selection.isPolygon() || selection.isCylinder() || selection.isEllipsoid()) {
            // shape is checked for null here because shapeLine dereferences it without a check.
            if (!selection.isComplete() || selection.shape() == null) {
                lines.add(new Line(tr("hud.shape.incomplete", selection.type()), COLOR_TEXT));
            } else {
                lines.add(new Line(shapeLine(selection), COLOR_TEXT));
                lines.add(new Line(tr("hud.volume", formatCount(selection.volume())), COLOR_TEXT));
            }
            // The wheel only edits complete selections.
            if (selection.isComplete() && wand && Configs.Generic.SCROLL_EDIT.getBooleanValue()) {
                addWheelLine(lines, mc, selection);
            }
        } else {
            // Any other selection type shows only its type name and a warning; the wheel line
            // still appears when it is complete.
            lines.add(new Line(tr("hud.shape", selection.type()), COLOR_TEXT));
            lines.add(new Line(tr("hud.only_cuboid"), COLOR_WARN));
            if (selection.isComplete() && wand && Configs.Generic.SCROLL_EDIT.getBooleanValue()) {
                addWheelLine(lines, mc, selection);
            }
        }

        // Transient feedback for wheel edits.
        SelectionEditor.Feedback feedback = SelectionEditor.lastFeedback();
        // Feedback is shown for FEEDBACK_MILLIS after its timestamp: an edit stamped 10000 stays
        // visible until the clock reaches 11200.
        if (feedback != null && class_156.method_658() - feedback.millis() < FEEDBACK_MILLIS) {
            if (feedback.unsupported()) {
                lines.add(new Line(tr("hud.feedback.unsupported"), COLOR_WARN));
            } else if (feedback.blocked()) {
                lines.add(new Line(tr("hud.feedback.blocked"), COLOR_WARN));
            } else {
                // Positive amounts get an explicit sign: 3 becomes "+3", -2 stays "-2" and 0 stays
                // "0".
                String signed = (feedback.amount() > 0 ? "+" : "") + feedback.amount();
                // The key comes from the enum constant name in lower case, so an action named FOO
                // looks up hud.feedback.foo.
                lines.add(new Line(tr("hud.feedback." + feedback.action().name().toLowerCase(Locale.ROOT),
                        signed, dirName(feedback.face())), COLOR_TITLE));
            }
        }

        // Clipboard details are shown while the wand is held.
        ClipboardTracker.Clipboard clipboard = ClipboardTracker.get();
        if (wand && clipboard != null) {
            // Size after the clipboard's flip/rotate.
            class_2338 span = clipboard.turn().apply(clipboard.max().method_10059(clipboard.min()));
            // Components are taken as absolute values because the turned span can be negative, and
            // +1 makes the sizes inclusive. A span turned to (-2,1,4) reads "3×2×5".
            String dims = "" + (Math.abs(span.method_10263()) + 1) + "×"
                    + (Math.abs(span.method_10264()) + 1) + "×" + (Math.abs(span.method_10260()) + 1);
            // The line names whether the paste preview is shown.
            PreviewStatus status = PreviewStatus.get();
            // SHOWN uses the title color, NONE plain text, and every other status dim. The status
            // name also picks the translation key.
            int color = status == PreviewStatus.SHOWN ? COLOR_TITLE
                    : status == PreviewStatus.NONE ? COLOR_TEXT : COLOR_DIM;
            lines.add(new Line(tr("hud.clipboard." + status.name().toLowerCase(Locale.ROOT), dims), color));
            // Only non-default placement modes get their own line.
            ClipboardTracker.PlacementMode placement = ClipboardTracker.placementMode();
            // PLAYER and UNSUPPORTED placement modes add no line.
            if (placement != ClipboardTracker.PlacementMode.PLAYER
                    && placement != ClipboardTracker.PlacementMode.UNSUPPORTED) {
                lines.add(new Line(tr("hud.placement",
                        tr("hud.placement." + placement.name().toLowerCase(Locale.ROOT))), COLOR_TEXT));
            }
            if (PasteAnchor.spOnlyNoticeActive()) {
                lines.add(new Line(tr("hud.anchor.sp_only"), COLOR_WARN));
            }
            // Echo of the last anchor nudge.
            PasteAnchor.Nudge nudge = PasteAnchor.lastNudge();
            if (nudge != null && System.currentTimeMillis() - nudge.millis() < FEEDBACK_MILLIS) {
                String signed = (nudge.amount() > 0 ? "+" : "") + nudge.amount();
                lines.add(new Line(tr("hud.feedback.anchor", signed, dirName(nudge.dir())), COLOR_TITLE));
            }
            // Where the last paste landed.
            PasteAnchor.Pasted pasted = PasteAnchor.lastPasted();
            // The paste location stays visible for three seconds, longer than the edit and nudge
            // echoes.
            if (pasted != null && System.currentTimeMillis() - pasted.millis() < 3000) {
                class_2338 pp = pasted.pos();
                lines.add(new Line(tr("hud.anchor.pasted", pp.method_10263(), pp.method_10264(), pp.method_10260()),
                        COLOR_GOOD));
            }
        }

        // Wand held, but no CUI connection and no server update for over five seconds.
        if (wand && !SelectionTracker.isConnected() && SelectionTracker.millisSinceServerUpdate() > 5000L) {
            lines.add(new Line(tr("hud.no_cui"), COLOR_DIM));
        }
        return lines;
    }

    /**
     * Asks MouseInput for the current action and the face it would act on. If the editor cannot
     * apply that pair to this selection, only a warning is added and the action line is skipped.
     */
    private static void addWheelLine(List<Line> lines, class_310 mc, Selection selection) {
        EditAction action = MouseInput.currentAction();
        class_2350 face = MouseInput.targetFace(mc, selection, action);
        if (!SelectionEditor.supports(selection, action, face)) {
            lines.add(new Line(tr("hud.only_cuboid"), COLOR_WARN));
            return;
        }
        // Combines the action with the face as a direction relative to the player's heading,
        // followed by the current step size.
        lines.add(new Line(tr("hud.action." + action.name().toLowerCase(Locale.ROOT), dirName(face))
                + "  " + tr("hud.step", SelectionEditor.step()), COLOR_GOOD));
        // Polygons and cylinders are only resized vertically by the wheel.
        if (selection.isPolygon() || selection.isCylinder()) {
            lines.add(new Line(tr("hud.wheel.vertical_only"), COLOR_DIM));
        }
    }

    /** The size line for a polygon, cylinder or ellipsoid. */
    private static String shapeLine(Selection selection) {
        // Precondition: the selection is complete and shape is non-null, as checked in buildLines.
        ShapeData shape = selection.shape();
        int sx = selection.size(class_2350.class_2351.field_11048);
        int sy = selection.size(class_2350.class_2351.field_11052);
        int sz = selection.size(class_2350.class_2351.field_11051);
        if (selection.isPolygon()) {
            return tr("hud.shape.polygon2d", shape.points().size(), sx, sy, sz);
        }
        // A missing radius falls back to a constant vector so the format always gets numbers.
        // Cylinders show two radius components plus the height; ellipsoids show three components.
        class_243 r = shape.radius() != null ? shape.radius() : class_243.field_1353;
        return selection.isCylinder()
                ? tr("hud.shape.cylinder", one(r.field_1352), one(r.field_1350), sy)
                : tr("hud.shape.ellipsoid", one(r.field_1352), one(r.field_1351), one(r.field_1350));
    }

    private static String one(double v) {
        // The root locale keeps the decimal point as '.', and one decimal is kept: 7 becomes "7.0"
        // and 2.25 becomes "2.3".
        return String.format(Locale.ROOT, "%.1f", v);
    }

    private static void draw(class_332 graphics, class_327 font, HudAnchor anchor, List<Line> lines,
                             int topReserve) {
        // The panel is as wide as its widest line. Each line takes the font height plus one pixel,
        // so five lines with a 9px font give a height of 50.
        int width = 0;
        for (Line line : lines) {
            width = Math.max(width, font.method_1727(line.text()));
        }
        int height = lines.size() * (font.field_2000 + 1);

        int offsetX = Configs.Hud.HUD_OFFSET_X.getIntegerValue();
        int offsetY = Configs.Hud.HUD_OFFSET_Y.getIntegerValue();
        // The 3px inset matches the background padding. With a right anchor on a 427px screen, a
        // width of 100 and offset 2 give x = 427-100-2-3 = 322.
        int x = anchor.right
                ? graphics.method_51421() - width - offsetX - 3
                : offsetX + 3;
        int y = anchor.bottom
                ? graphics.method_51443() - height - offsetY - 3
                : offsetY + 3 + topReserve;

        if (Configs.Hud.HUD_BACKGROUND.getBooleanValue()) {
            // The background extends 3px left, right and above the text and 1px below it, drawn
            // with partial alpha.
            graphics.method_25294(x - 3, y - 3, x + width + 3, y + height + 1, 0x90101418);
        }
        // The reported box runs from y-3 to y+height+1, which is height+4 tall, and matches the
        // background. It is reported even when the background is turned off.
        HudLayout.drawn(y - 3, height + 4);
        // Debug trace of the drawn lines and their colors.
        if (Trace.ON) {
            Trace.hud(lines.stream().map(Line::text).toList(),
                    lines.stream().map(Line::color).toList());
        }
        for (Line line : lines) {
            graphics.method_51433(font, line.text(), x, y, line.color(), true);
            // Uses the same per-line step as the height calculation, so the text exactly fills the
            // measured box.
            y += font.field_2000 + 1;
        }
    }

    private static String dirName(class_2350 dir) {
        class_310 mc = class_310.method_1551();
        // Without a player, a fixed heading is used so relative direction names still resolve.
        class_2350 look = mc.field_1724 != null ? mc.field_1724.method_5735() : class_2350.field_11043;
        return HudLayout.relative(dir, look);
    }

    private static String formatCount(long value) {
        // Replaces the grouping commas with spaces so the result is the same in every locale.
        return String.format(Locale.ROOT, "%,d", value).replace(',', ' ');
    }

    private static String tr(String key, Object... args) {
        // Every key gets the "ellerex." prefix, so callers pass only the rest.
        return StringUtils.translate("ellerex." + key, args);
    }
}
