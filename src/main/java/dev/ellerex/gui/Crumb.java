package dev.ellerex.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.jetbrains.annotations.Nullable;

/**
 * One step of a navigation trail: a label plus its click target (null = decoration, drawn plain and
 * unclickable). Separators are derived from the segments themselves — a segment after one ending in ':' is
 * joined by a space, anything else by an arrow.
 */
public record Crumb(class_2561 text, @Nullable Runnable onClick) {
    private static final int CLICKABLE = 0xFF8CC8FF;
    private static final int PLAIN = 0xFFDDDDDD;
    private static final int HOVER = 0xFFFFFFFF;

    public static Crumb plain(class_2561 text) { return new Crumb(text, null); }

    /** Per segment: {separator x, text x, text width}, with the whole trail centered on {@code centerX}. */
    private static List<int[]> layout(class_327 font, int centerX, List<Crumb> trail) {
        List<int[]> out = new ArrayList<>();
        int total = 0;
        // Must add up the same way as width(), or trailCenter and the drawn trail disagree.
        for (int i = 0; i < trail.size(); i++) total += separatorWidth(font, trail, i) + font.method_27525(trail.get(i).text());
        // Integer halving; with centerX=200 and total=120 the trail starts at x=140.
        int x = centerX - total / 2;
        for (int i = 0; i < trail.size(); i++) {
            // The separator comes first, and the text starts where it ends.
            int sx = x; x += separatorWidth(font, trail, i);
            int w = font.method_27525(trail.get(i).text());
            out.add(new int[] { sx, x, w });
            x += w;
        }
        return out;
    }

    private static String separator(List<Crumb> trail, int i) {
        // No separator before the first segment.
        if (i == 0) return "";
        // For example "Block:" then "Stone" draws "Block: Stone"; any other preceding label gets
        // an arrow.
        return trail.get(i - 1).text().getString().endsWith(":") ? " " : " → ";
    }

    private static int separatorWidth(class_327 font, List<Crumb> trail, int i) {
        return font.method_1727(separator(trail, i));
    }

    /** The full trail's pixel width. */
    public static int width(class_327 font, List<Crumb> trail) {
        int w = 0;
        for (int i = 0; i < trail.size(); i++) w += separatorWidth(font, trail, i) + font.method_27525(trail.get(i).text());
        return w;
    }

    /** Draw {@code trail} centered on {@code centerX} at {@code y}; a hovered clickable segment is underlined. */
    public static void drawTrail(class_332 g, class_327 font, int centerX, int y, List<Crumb> trail, int mx, int my) {
        List<int[]> lay = layout(font, centerX, trail);
        for (int i = 0; i < trail.size(); i++) {
            Crumb c = trail.get(i); int[] l = lay.get(i);
            g.method_25303(font, separator(trail, i), l[0], y, 0xFF888888);
            // Only clickable segments react to hover.
            boolean hover = c.onClick != null && inside(l, y, font, mx, my);
            class_2561 t = c.text;
            if (hover) t = t.method_27661().method_27696(class_2583.field_24360.method_30938(true));
            g.method_27535(font, t, l[1], y, hover ? HOVER : (c.onClick != null ? CLICKABLE : PLAIN));
        }
    }

    /** Runs the trail segment under the click; {@code true} if one was hit. */
    public static boolean clickTrail(class_327 font, int centerX, int y, List<Crumb> trail, double mx, double my) {
        List<int[]> lay = layout(font, centerX, trail);
        for (int i = 0; i < trail.size(); i++) {
            Crumb c = trail.get(i);
            // Only text is hit-tested, never separators; the first matching segment wins.
            if (c.onClick != null && inside(lay.get(i), y, font, mx, my)) { c.onClick.run(); return true; }
        }
        return false;
    }

    /** The center of segment {@code index}'s drawn text. Null if out of range. */
    public static @Nullable int[] segmentCenter(class_327 font, int centerX, int y, List<Crumb> trail, int index) {
        if (index < 0 || index >= trail.size()) return null;
        int[] l = layout(font, centerX, trail).get(index);
        // Vertical center from the font's line height.
        return new int[] { l[1] + l[2] / 2, y + font.field_2000 / 2 };
    }

    private static boolean inside(int[] l, int y, class_327 font, double mx, double my) {
        // Half-open horizontally, with the hit box reaching 1px above and below the text line.
        return mx >= l[1] && mx < l[1] + l[2] && my >= y - 1 && my < y + font.field_2000 + 1;
    }
}
