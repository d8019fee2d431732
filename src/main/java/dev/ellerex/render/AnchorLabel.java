/*
 * Builds the text rows of a label over an anchored paste and draws them as a camera-facing
 * billboard on every world-render frame. init registers render with WorldRender. render calls
 * lines, and an empty result means no label is drawn; otherwise it places, scales and draws each
 * row. lines uses keys to shorten the paste-here keybind text and distance for the distance
 * figure, and tr supplies the translated strings.
 */
package dev.ellerex.render;

import dev.ellerex.compat.WorldRender;
import dev.ellerex.config.Configs;
import dev.ellerex.paste.PreviewStatus;
import dev.ellerex.trace.Trace;
import dev.ellerex.util.Wand;

import fi.dy.masa.malilib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.joml.Matrix4f;

/**
 * The little billboard hovering over a pasted build. When the build is anchored, it holds the
 * pieces of information the player actually needs: which key runs "paste here", the size of the
 * build and how far away it is, plus a warning when the wand has to be held for hotkeys.
 */
public final class AnchorLabel {
    private AnchorLabel() {}

    private static final int COLOR_KEYS = 0x7FD4FF;
    private static final int COLOR_INFO = 0xB8B8B8;
    private static final int COLOR_WARN = 0xFFB050;
    private static final int BACKGROUND = 0x90101418;

    private static final float BASE_SCALE = 0.035f;
    private static final double GROW_FROM = 6.0;
    private static final double LIFT = 0.6;

    private static final class_4597.class_4598 BUFFERS = WorldRender.buffers(4096);

    public static void init() {
        WorldRender.register(AnchorLabel::render);
    }

    /** The rows that belong above the anchored build — empty when there should be no label. */
    public static List<class_2561> lines(class_310 mc) {
        List<class_2561> out = new ArrayList<>();
        PreviewStatus.Bounds bounds = PreviewStatus.bounds();
        // If any of these conditions fails, the empty list is returned, and render treats that as
        // "draw nothing".
        if (mc.field_1724 == null || mc.field_1690.field_1842 || bounds == null
                || PreviewStatus.get() != PreviewStatus.ANCHORED
                || !Configs.Paste.ANCHOR_LABEL.getBooleanValue()) return out;

        String keys = keys(Configs.Hotkeys.PASTE_HERE.getKeybind().getKeysDisplayString());
        // With no key bound there is no label at all, not just a missing first row.
        if (keys.isEmpty()) return out;

        out.add(class_2561.method_43470(keys).method_27694(style -> style.method_36139(COLOR_KEYS))
                .method_10852(class_2561.method_43470(" — " + tr("build"))));

        class_2338 min = bounds.min(), max = bounds.max();
        // Bounds are inclusive, hence the +1: min x 10 and max x 12 give a width of 3.
        int w = max.method_10263() - min.method_10263() + 1;
        int h = max.method_10264() - min.method_10264() + 1;
        int d = max.method_10260() - min.method_10260() + 1;
        // This is the distance to the nearest point of the box, so standing inside the build reads
        // 0.
        long blocks = Math.round(distance(mc.field_1724.method_73189(), min, max));
        out.add(class_2561.method_43470(tr("info", w, h, d, blocks))
                .method_27694(style -> style.method_36139(COLOR_INFO)));

        if (Configs.Generic.HOTKEYS_NEED_WAND.getBooleanValue() && !Wand.isHeld(mc.field_1724)) {
            out.add(class_2561.method_43470(tr("need_wand")).method_27694(style -> style.method_36139(COLOR_WARN)));
        }
        return out;
    }

    private static void render(WorldRender.Frame frame) {
        class_310 mc = class_310.method_1551();
        List<class_2561> lines = lines(mc);
        PreviewStatus.Bounds bounds = PreviewStatus.bounds();
        // bounds is read again here rather than reused from lines, so it is null-checked a second
        // time.
        if (lines.isEmpty() || bounds == null) return;

        class_243 cam = frame.camera();
        class_2338 min = bounds.min(), max = bounds.max();
        // The anchor is the centre of the top face, raised by LIFT; the +1 covers the far edge of
        // the max block, so x 10..12 centres at 11.5.
        class_243 at = new class_243(
                (min.method_10263() + max.method_10263() + 1) / 2.0,
                max.method_10264() + 1 + LIFT,
                (min.method_10260() + max.method_10260() + 1) / 2.0);

        // Constant size up close, growing with distance beyond GROW_FROM so it stays readable far away.
        float scale = BASE_SCALE * (float) Math.max(1, cam.method_1022(at) / GROW_FROM);

        class_4587 poses = frame.poses();
        poses.method_22903();
        poses.method_22904(at.field_1352 - cam.field_1352, at.field_1351 - cam.field_1351, at.field_1350 - cam.field_1350);
        poses.method_22907(frame.orientation());
        // Negating y makes font coordinates, which grow downward, also run downward in the world.
        poses.method_22905(scale, -scale, scale);

        Matrix4f matrix = poses.method_23760().method_23761();
        class_327 font = mc.field_1772;
        int lineHeight = font.field_2000 + 1;
        // Starting at minus the total height puts the bottom of the last row at the anchor, so the
        // rows stack upward from it.
        float y = -lines.size() * (float) lineHeight;

        if (Trace.ON) Trace.label(lines.stream().map(class_2561::getString).toList(), -1, BACKGROUND);

        for (class_2561 line : lines) {
            // Centred horizontally on the anchor point.
            float x = -font.method_27525(line) / 2f;
            font.method_27522(line, x, y, -1, false,
                    matrix, BUFFERS, class_327.class_6415.field_33994, BACKGROUND, 15728880);
            y += lineHeight;
        }

        // The shared buffers are flushed before the pose is popped, so the queued text is drawn
        // with this frame's transform.
        BUFFERS.method_22993();
        poses.method_22909();
    }

    /** Distance from {@code from} to the nearest point of the box. */
    private static double distance(class_243 from, class_2338 min, class_2338 max) {
        // Clamping each axis to the box span [min, max + 1] gives the nearest point of the box;
        // inside the box that is the point itself, so the distance is 0.
        double x = class_3532.method_15350(from.field_1352, min.method_10263(), max.method_10263() + 1.0);
        double y = class_3532.method_15350(from.field_1351, min.method_10264(), max.method_10264() + 1.0);
        double z = class_3532.method_15350(from.field_1350, min.method_10260(), max.method_10260() + 1.0);
        return from.method_1022(new class_243(x, y, z));
    }

    /** Shortens the key names of a keybind display ("LEFT_CONTROL + L") to "Ctrl+L". */
    static String keys(String display) {
        // A null or blank display gives "", which lines treats as no keybind.
        if (display == null || display.isBlank()) return "";
        List<String> out = new ArrayList<>();
        // The split allows spaces around '+': "LEFT_CONTROL + L" becomes ["LEFT_CONTROL", "L"],
        // then "Ctrl+L".
        for (String key : display.split("\\s*\\+\\s*")) {
            out.add(switch (key.trim()) {
                case "LEFT_CONTROL", "RIGHT_CONTROL" -> "Ctrl";
                case "LEFT_SHIFT", "RIGHT_SHIFT" -> "Shift";
                case "LEFT_ALT", "RIGHT_ALT" -> "Alt";
                case "LEFT_SUPER", "RIGHT_SUPER" -> "Win";
                default -> key.trim();
            });
        }
        return String.join("+", out);
    }

    private static String tr(String key, Object... args) {
        // Every label string shares this prefix; "info" takes width, height, depth and distance in
        // that order.
        return StringUtils.translate("ellerex.anchor_label." + key, args);
    }
}
