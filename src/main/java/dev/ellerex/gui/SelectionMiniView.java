package dev.ellerex.gui;

import dev.ellerex.render.FillPreview;
import dev.ellerex.selection.Selection;
import dev.ellerex.selection.SelectionTracker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Plans the mini-view preview: a sample of at most {@link #MAX} cells per axis
 * of the selection, so a huge region stays cheap, with the box drawn both "Now"
 * and (while a fill/set is pending) "After" — the after grid is computed by
 * applying the op's affects predicate to the actual blocks.
 *
 * The plan is stateful and cached by selection, op, the player's side of the
 * box on each axis and a ten-tick time slice, so nothing is recomputed per
 * frame; {@link #builds} counts rebuilds. Larger regions are sampled from the
 * corner nearest the player, with a tiny "Part 6×6×6 of …" caption
 * ({@link #lastCaption}).
 */
public final class SelectionMiniView {

    /** The sample cap per axis — drawing never exceeds this many cells. */
    public static final int MAX = 6;

    /** The caption the last draw produced (null when whole). */
    private static volatile String lastCaption;
    /** How many times the plan was rebuilt. */
    private static volatile int builds;

    /** The sampled grid(s) plus the sampling facts the caption needs. */
    public record Plan(List<BlockModelView.Cell> now, List<BlockModelView.Cell> after, boolean hasAfter,
                       int sx, int sy, int sz, int totalX, int totalY, int totalZ) {
        /**
         * The region is partial when any axis is capped; e.g. a 10×3×4 box samples 6×3×4, so this
         * is true.
         */
        public boolean partial() { return sx < totalX || sy < totalY || sz < totalZ; }
    }

    /**
     * The op fields are null when no After grid is drawn, so changes to the arguments alone don't
     * force a rebuild; slice rolls over every ten ticks.
     */
    private record Key(FillPreview.@Nullable Kind kind, @Nullable class_2680 state, @Nullable String fromId,
                       class_2338 min, class_2338 max, boolean lowX, boolean lowY, boolean lowZ, long slice) {}

    /**
     * Per-instance cache; a null key never equals a fresh Key, so the next usable call always
     * rebuilds.
     */
    private Key key;
    private Plan plan;

    // --- state / selection logic ---

    /** True when the active selection is a real, complete cuboid in this world (else hide). */
    public static boolean selectionUsable() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1724 == null) return false;
        Selection s = SelectionTracker.get();
        return s.isComplete() && s.isCuboid() && s.isIn(mc.field_1687.method_27983());
    }

    /** The last caption a draw produced (null when the region is sampled whole). */
    public static @Nullable String lastCaption() { return lastCaption; }

    /** How many plan rebuilds have run. */
    public static int builds() { return builds; }

    /**
     * The plan for the current selection/op/camera. Only {@code kind}/{@code st}
     * drive the "After" grid (caller passes null for no pending op); the plan is
     * rebuilt only when the selection, op, the player's side of the box or the
     * ten-tick time slice changes.
     */
    public @Nullable Plan plan(FillPreview.@Nullable Kind kind, @Nullable class_2680 st, @Nullable String fromId) {
        class_310 mc = class_310.method_1551();
        // Dropping the cache here means a selection that becomes usable again is rebuilt, never
        // served a stale plan.
        if (!selectionUsable()) { key = null; plan = null; return null; }
        class_638 level = mc.field_1687;
        Selection sel = SelectionTracker.get();
        class_2338 min = sel.min(), max = sel.max();
        // A target state for which method_26215 is true counts as no pending op, so there is no
        // After grid.
        boolean after = kind != null && st != null && !st.method_26215();
        class_243 pl = mc.field_1724.method_73189();
        Key k = new Key(after ? kind : null, after ? st : null, after ? fromId : null, min, max,
                nearLow(pl.field_1352, min.method_10263(), max.method_10263()),
                nearLow(pl.field_1351, min.method_10264(), max.method_10264()),
                nearLow(pl.field_1350, min.method_10260(), max.method_10260()),
                level.method_75260() / 10L);
        // A key is only stored together with a built plan, so a hit never returns null.
        if (k.equals(key)) return plan;
        key = k;
        plan = build(level, k);
        builds++;
        return plan;
    }

    /** True when the player stands on the low (min) side of the box on this axis. */
    private static boolean nearLow(double p, int lo, int hi) {
        // Block hi covers up to hi+1, so the midpoint is (lo+hi+1)/2; e.g. lo=0, hi=9 gives 5.0,
        // and a player at 4.9 is on the low side.
        return p < (lo + hi + 1) / 2.0;
    }

    /** The first sampled index on one axis: low end for small axes, the near side for big ones. */
    private static int start(int lo, int hi, boolean low) {
        // For lo=0, hi=19 on the high side, this returns 14 and samples 14..19, the six cells
        // nearest the player.
        int total = hi - lo + 1;
        if (total <= MAX || low) return lo;
        return hi - MAX + 1;
    }

    private static Plan build(class_638 level, Key k) {
        class_2338 min = k.min(), max = k.max();
        // Bounds are inclusive, hence +1; min equal to max gives 1.
        int tx = max.method_10263() - min.method_10263() + 1, ty = max.method_10264() - min.method_10264() + 1,
                tz = max.method_10260() - min.method_10260() + 1;
        int sx = Math.min(tx, MAX), sy = Math.min(ty, MAX), sz = Math.min(tz, MAX);
        int fx = start(min.method_10263(), max.method_10263(), k.lowX());
        int fy = start(min.method_10264(), max.method_10264(), k.lowY());
        int fz = start(min.method_10260(), max.method_10260(), k.lowZ());

        boolean after = k.kind() != null;
        String from = after && k.kind() == FillPreview.Kind.REPLACE ? normalize(k.fromId()) : null;
        List<BlockModelView.Cell> now = new ArrayList<>();
        // Without an op, aft aliases now but is never added to.
        List<BlockModelView.Cell> aft = after ? new ArrayList<>() : now;
        class_2338.class_2339 pos = new class_2338.class_2339();
        // Cell coordinates are relative to the sample origin, from 0 to s-1 on each axis.
        for (int y = 0; y < sy; y++) {
            for (int x = 0; x < sx; x++) {
                for (int z = 0; z < sz; z++) {
                    int wx = fx + x, wy = fy + y, wz = fz + z;
                    // One mutable position is reused for every lookup, not one allocated per cell.
                    class_2680 cur = level.method_8320(pos.method_10103(wx, wy, wz));
                    // Cells whose state has method_26215 true are left out, so both lists are
                    // sparse.
                    if (!cur.method_26215()) now.add(new BlockModelView.Cell(x, y, z, cur));
                    if (after) {
                        // The predicate gets world coordinates and the whole box's min/max, so
                        // walls and faces land on the real box sides, not on the edges of the
                        // sample.
                        class_2680 shown = affected(k.kind(), from, cur, wx, wy, wz, min, max) ? k.state() : cur;
                        if (!shown.method_26215()) aft.add(new BlockModelView.Cell(x, y, z, shown));
                    }
                }
            }
        }
        // Without an op, after holds the same cells as now, so both components are always
        // non-null.
        return new Plan(List.copyOf(now), after ? List.copyOf(aft) : List.copyOf(now),
                after, sx, sy, sz, tx, ty, tz);
    }

    /** Applies the op's affects predicate so the "After" grid shows what the fill would change. */
    private static boolean affected(FillPreview.Kind kind, @Nullable String from, class_2680 cur,
                                    int x, int y, int z, class_2338 min, class_2338 max) {
        // Only x and z edges count as sides, so WALLS skips the top and bottom.
        boolean side = x == min.method_10263() || x == max.method_10263()
                || z == min.method_10260() || z == max.method_10260();
        return switch (kind) {
            case FILL -> true;
            case WALLS -> side;
            case FACES -> side || y == min.method_10264() || y == max.method_10264();
            // With no from id, REPLACE affects every cell whose state has method_26215 false;
            // otherwise the block's registry id string must match exactly.
            case REPLACE -> from == null ? !cur.method_26215()
                    : from.equals(class_7923.field_41175.method_10221(cur.method_26204()).toString());
        };
    }

    /**
     * "stone[facing=north]" becomes "minecraft:stone" and " ns:x " becomes "ns:x"; blank input or
     * input starting with '[' gives null.
     */
    private static @Nullable String normalize(@Nullable String id) {
        if (id == null) return null;
        String s = id.trim();
        int bracket = s.indexOf('[');
        if (bracket >= 0) s = s.substring(0, bracket);
        if (s.isEmpty()) return null;
        return s.indexOf(':') < 0 ? "minecraft:" + s : s;
    }

    // --- drawing ---

    /**
     * Draws the plan into {@code [x0,x1]×[y0,y1]}: the Now (and After) grid(s)
     * with their labels, a you-arrow just above the labels and, when partial,
     * the "Part a×b×c of x×y×z" caption at the top.
     */
    public static void draw(class_332 g, Plan plan, int x0, int y0, int x1, int y1, float yawDeg) {
        boolean partial = plan.partial();
        int border = partial ? 0xFFE0A030 : 0xFF555555;
        g.method_25294(x0 - 1, y0 - 1, x1 + 1, y1 + 1, border);
        g.method_25294(x0, y0, x1, y1, 0xFF1C1C1C);

        // Reserve a top caption band when partial and a label row at the
        // bottom always; the grids fill the space in between.
        int capH = 9;
        // The top band is capH when partial and 1 otherwise; the bottom always keeps capH for the
        // labels.
        int top = y0 + (partial ? capH : 1), bottom = y1 - capH;
        int w = x1 - x0;
        if (partial) {
            class_2561 cap = class_2561.method_48322("ellerex.gui.mini.part", "Part %s×%s×%s of %s×%s×%s",
                    plan.sx(), plan.sy(), plan.sz(), plan.totalX(), plan.totalY(), plan.totalZ());
            // The caption is recorded as a side effect of drawing, so lastCaption() reflects the
            // last draw, not the last plan.
            lastCaption = cap.getString();
            small(g, cap, x0 + w / 2f, y0 + 2, w - 2, 0xFFE0A030);
        } else {
            lastCaption = null;
        }

        int n = plan.hasAfter() ? 2 : 1;
        // E.g. w=100 with two grids gives cw=49, with the second grid at x0+51..x0+100.
        int gap = 2, cw = (w - gap * (n - 1)) / n;
        for (int i = 0; i < n; i++) {
            int cx0 = x0 + i * (cw + gap), cx1 = cx0 + cw;
            List<BlockModelView.Cell> cells = i == 0 ? plan.now() : plan.after();
            // Both grids get the same sample size, so Now and After draw at the same scale.
            BlockModelView.drawGroup(g, cells, plan.sx(), plan.sy(), plan.sz(), cx0, top, cx1, bottom, yawDeg, 30f);
            class_2561 cap = class_2561.method_48321(i == 0 ? "ellerex.gui.mini.now" : "ellerex.gui.mini.after",
                    i == 0 ? "Now" : "After");
            small(g, cap, cx0 + cw / 2f, y1 - capH + 2, cw - 2, 0xFFAAAAAA);
        }

        // The you-arrow, just above the label row.
        class_2561 you = class_2561.method_43470("▼ ")
                .method_10852(class_2561.method_48321("ellerex.gui.mini.you", "you"));
        small(g, you, x0 + w / 2f, bottom - 7, w, 0xFF8FD0FF);
    }

    /** Draws {@code text} scaled down to fit {@code maxW}, centered at {@code cx}. */
    private static void small(class_332 g, class_2561 text, float cx, float y, int maxW, int color) {
        class_310 mc = class_310.method_1551();
        float tw = mc.field_1772.method_27525(text);
        // Scale is capped at 0.75 and shrinks to fit; e.g. tw=200 with maxW=100 gives 0.5. The
        // tw>0 check avoids dividing by zero on empty text.
        float k = Math.min(0.75f, tw > 0 ? maxW / tw : 0.75f);
        g.method_51448().pushMatrix();
        // Offsets by half the scaled width so the text is centered on cx.
        g.method_51448().translate(cx - tw * k / 2f, y);
        g.method_51448().scale(k, k);
        g.method_27535(mc.field_1772, text, 0, 0, color);
        g.method_51448().popMatrix();
    }
}
