/*
 * Builds the list of shortcut entries the panel shows while a wand is held, and either returns
 * them as text or draws them on the HUD. entries() is the single source: lines() flattens each
 * entry into one string, and render() lays the entries out in two colours. Whether PasteAnchor is
 * anchored picks one of two context blocks, and a shared tail of general hotkeys follows either
 * block. render() places the panel from the configured HudAnchor and offsets, then moves it clear
 * of the hotbar and of the box HudLayout last recorded for the main HUD.
 */
package dev.ellerex.hud;

import dev.ellerex.config.Configs;
import dev.ellerex.config.HudAnchor;
import dev.ellerex.paste.ClipboardTracker;
import dev.ellerex.paste.PasteAnchor;
import dev.ellerex.paste.PreviewStatus;
import dev.ellerex.selection.SelectionTracker;
import dev.ellerex.trace.Trace;
import dev.ellerex.util.Wand;

import fi.dy.masa.malilib.hotkeys.IKeybind;
import fi.dy.masa.malilib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The held-wand shortcut overlay: the currently applicable actions and the
 * keys bound to them. Only shows while a wand is held and only lists actions
 * that currently apply (the clipboard entries need a copied clipboard, the
 * move/rotate/paste/release entries need the anchor).
 */
public final class ShortcutPanel {

    /**
     * Only static members are used, so no instance is ever created.
     */
    private ShortcutPanel() {}

    /**
     * ARGB colours: the key names get COLOR_KEYS, and the separator plus action label get
     * COLOR_TEXT.
     */
    private static final int COLOR_KEYS = 0xFF7FD4FF;
    private static final int COLOR_TEXT = 0xFFE8E8E8;

    /**
     * keys is a keybind's display string or a translated wheel label, and action is already
     * translated by tr().
     */
    private record Entry(String keys, String action) {}

    /** The current entries as plain-text lines. */
    public static List<String> lines(net.minecraft.class_310 mc) {
        List<String> out = new ArrayList<>();
        // Uses the same " — " separator as render(), so the text form reads exactly like the drawn
        // panel.
        for (Entry e : entries(mc)) out.add(e.keys() + " — " + e.action());
        return out;
    }

    private static List<Entry> entries(net.minecraft.class_310 mc) {
        List<Entry> list = new ArrayList<>();
        // If any of these conditions holds, the list comes back empty, so render() draws nothing
        // and lines() returns an empty list.
        if (mc.field_1724 == null || mc.field_1690.field_1842 || mc.field_1755 != null
                || !Configs.Hud.SHORTCUT_PANEL.getBooleanValue() || !Wand.isHeld(mc.field_1724)) {
            return list;
        }
        boolean anchored = PasteAnchor.isAnchored();
        PreviewStatus ghost = PreviewStatus.get();
        // Clearing is offered only when there is a clipboard and the preview status is SHOWN or
        // ANCHORED.
        boolean canClear = ClipboardTracker.get() != null
                && (ghost == PreviewStatus.SHOWN || ghost == PreviewStatus.ANCHORED);

        // The anchored and unanchored blocks never both appear, so ROTATE shows up once, with a
        // label that depends on the mode.
        if (anchored) {
            // Anchor placement: scroll moves the anchored preview.
            list.add(new Entry(tr("wheel"), tr("anchor.move")));
            add(list, Configs.Hotkeys.ROTATE.getKeybind(), "anchor.rotate");
            add(list, Configs.Hotkeys.PASTE_HERE.getKeybind(), "anchor.paste");
            add(list, Configs.Hotkeys.ANCHOR_PREVIEW.getKeybind(), "anchor.release");
            // Clearing the preview is offered in both modes.
            if (canClear) add(list, Configs.Hotkeys.CLEAR_PREVIEW.getKeybind(), "clear_ghost");
        } else {
            // Scroll editing, listed only with a complete selection and scroll editing on.
            if (SelectionTracker.get().isComplete() && Configs.Generic.SCROLL_EDIT.getBooleanValue()) {
                // Wheel actions are mouse gestures rather than keybinds, so they are added
                // directly and are not filtered by add().
                list.add(new Entry(tr("wheel"), tr("sel.side")));
                list.add(new Entry(tr("ctrl_wheel"), tr("sel.move")));
                list.add(new Entry(tr("shift_wheel"), tr("sel.both")));
                list.add(new Entry(tr("alt_wheel"), tr("sel.step")));
            }
            // Without a clipboard none of the paste, rotate, flip or anchor entries apply, and
            // clearing is skipped too.
            if (ClipboardTracker.get() != null) {
                add(list, Configs.Hotkeys.PASTE.getKeybind(), "clip.paste");
                add(list, Configs.Hotkeys.ROTATE.getKeybind(), "clip.rotate");
                add(list, Configs.Hotkeys.FLIP.getKeybind(), "clip.flip");
                add(list, Configs.Hotkeys.ANCHOR_PREVIEW.getKeybind(), "clip.anchor");
                if (canClear) add(list, Configs.Hotkeys.CLEAR_PREVIEW.getKeybind(), "clear_ghost");
            }
        }
        // The general hotkeys are appended in both modes; add() drops any that have no keys bound.
        add(list, Configs.Hotkeys.UNDO.getKeybind(), "undo");
        add(list, Configs.Hotkeys.REDO.getKeybind(), "redo");
        add(list, Configs.Hotkeys.COPY.getKeybind(), "copy");
        add(list, Configs.Hotkeys.CUT.getKeybind(), "cut");
        add(list, Configs.Hotkeys.RADIAL_MENU.getKeybind(), "radial");
        add(list, Configs.Hotkeys.DESELECT.getKeybind(), "deselect");
        add(list, Configs.Hotkeys.OPEN_CONFIG.getKeybind(), "config");
        // The panel's own toggle keybind is listed so the user can see how to hide the panel.
        add(list, Configs.Hud.SHORTCUT_PANEL.getKeybind(), "hide");
        return list;
    }

    private static void add(List<Entry> list, IKeybind bind, String action) {
        String keys = bind.getKeysDisplayString();
        // An unbound hotkey yields a null or blank display string, so it is left out instead of
        // being shown with an empty key column.
        if (keys != null && !keys.isBlank()) list.add(new Entry(keys, tr(action)));
    }

    static void render(net.minecraft.class_332 graphics, net.minecraft.class_9779 delta) {
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        List<Entry> entries = entries(mc);
        // An empty list covers every gate in entries(), so no layout or background work is done.
        if (entries.isEmpty()) return;

        HudAnchor anchor = (HudAnchor) Configs.Hud.SHORTCUT_ANCHOR.getOptionListValue();
        if (HudLayout.hiddenByDebug(mc, anchor)) return;
        net.minecraft.class_327 font = mc.field_1772;
        final String sep = " — ";
        int width = 0;
        // The width is that of the widest full line (keys, separator and action), measured with
        // method_1727, so the background fits the longest entry.
        for (Entry e : entries) {
            width = Math.max(width, font.method_1727(e.keys() + sep + e.action()));
        }
        // One pixel of spacing is added below each row on top of field_2000.
        int lineHeight = font.field_2000 + 1;
        int height = entries.size() * lineHeight;

        int offsetX = Configs.Hud.HUD_OFFSET_X.getIntegerValue();
        int offsetY = Configs.Hud.HUD_OFFSET_Y.getIntegerValue();
        // There is a 3-pixel margin from the chosen edge. For a right anchor with a screen width
        // of 480, a panel width of 120 and an offset of 5, x = 480 - 120 - 5 - 3 = 352.
        int x = anchor.right ? graphics.method_51421() - width - offsetX - 3 : offsetX + 3;
        int y = anchor.bottom
                ? graphics.method_51443() - height - offsetY - 3
                : offsetY + 3 + HudLayout.debugReserve(mc, anchor);
        // Move up a row when the panel would overlap the hotbar.
        if (anchor.bottom && x - 3 < graphics.method_51421() / 2 + 93) y -= 22;
        // In the HUD's corner the panel's background starts past the HUD's box: below it at the
        // top, above it at the bottom.
        int hudY = HudLayout.lastHudY();
        // A negative lastHudY skips this step. Using min at the bottom and max at the top only
        // ever pushes the panel further from the HUD box. For example, at the top with hudY 10 and
        // a HUD height of 40, y becomes at least 53.
        if (anchor == Configs.Hud.HUD_ANCHOR.getOptionListValue() && hudY >= 0) {
            y = anchor.bottom ? Math.min(y, hudY - height - 1) : Math.max(y, hudY + HudLayout.lastHudHeight() + 3);
        }

        if (Configs.Hud.HUD_BACKGROUND.getBooleanValue()) {
            // The background reaches 3 pixels left, above and right of the text and 1 pixel below
            // it, in a translucent ARGB colour.
            graphics.method_25294(x - 3, y - 3, x + width + 3, y + height + 1, 0x90101418);
        }
        // When tracing is on, the keys and actions are passed in the same order they are drawn,
        // together with both colours.
        if (Trace.ON) Trace.panel(
                entries.stream().map(Entry::keys).toList(),
                entries.stream().map(Entry::action).toList(),
                COLOR_KEYS, COLOR_TEXT);
        for (Entry e : entries) {
            graphics.method_51433(font, e.keys(), x, y, COLOR_KEYS, true);
            // The action text starts right where the key text ends, so the two colours join into
            // one line.
            graphics.method_51433(font, sep + e.action(), x + font.method_1727(e.keys()), y, COLOR_TEXT, true);
            y += lineHeight;
        }
    }

    private static String tr(String key) {
        // For example, "undo" looks up "ellerex.shortcut.undo".
        return StringUtils.translate("ellerex.shortcut." + key);
    }
}
