package dev.ellerex.render;

import dev.ellerex.compat.WorldRender;
import dev.ellerex.config.Configs;
import dev.ellerex.selection.Selection;
import dev.ellerex.selection.SelectionTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.LongPredicate;

import net.minecraft.class_1087;
import net.minecraft.class_10889;
import net.minecraft.class_1920;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2682;
import net.minecraft.class_310;
import net.minecraft.class_3568;
import net.minecraft.class_3610;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_6539;
import net.minecraft.class_776;
import net.minecraft.class_777;
import net.minecraft.class_7923;
import net.minecraft.class_9848;

/**
 * Translucent preview of a pending fill / walls / faces / replace over the selection.
 *
 * <p>The position set is cached per (kind, selection, state, fromId) and only rebuilt when
 * that key changes — and a {@code replace} rescan is throttled to once a second, since it has
 * to read every cell of the selection. Only the nearest
 * {@link Configs.Visuals#PREVIEW_MAX_BLOCKS} cells are drawn.
 *
 * <p>Each cell is a real block model rendered by the block dispatcher into a ghost translucent
 * buffer, so the preview shows the true shape of the blocks about to be placed (a slab as a
 * slab, a stair as a stair) rather than a uniform cube. The dispatcher is fed a "stand" world
 * that reports the previewed state at every preview cell and air everywhere else, so connections
 * inside the preview resolve the way they will once placed, while neighbours in the real world
 * are ignored.
 */
public final class FillPreviewRenderer {
    private FillPreviewRenderer() {}

    private static final float PREVIEW_ALPHA = 0.6f;

    /** Cap on candidate positions collected, regardless of the drawn-block limit. */
    private static final long CANDIDATE_LIMIT = 300_000;
    /** Replace scans touch every cell; beyond this the selection is too big to scan at all. */
    private static final long SCAN_LIMIT = 1_000_000;
    /** How often a replace preview may rescan, in ticks (~1/s). */
    private static final int RESCAN_TICKS = 20;

    private static final class_4597.class_4598 BUFFERS = WorldRender.buffers(256 * 1024);

    /** Scale applied to each cell so its faces don't z-fight with the terrain. */
    private static final float GROW = 1.002F;

    /** Cells actually drawn last frame. */
    private static volatile int lastBlockCount;

    public static int lastBlockCount() { return lastBlockCount; }

    private static Key key;
    private static long[] positions = new long[0];
    private static LongPredicate contains = p -> false;
    private static long lastScanTick = Long.MIN_VALUE;

    /** Camera-nearest subset, kept stable while the camera stands still. */
    private static long[] chosen = new long[0];
    private static class_2338 chosenFrom;
    private static int chosenLimit = -1;
    private static boolean chosenValid;

    private record Key(FillPreview.Kind kind, class_2680 state, String fromId,
                       class_2338 min, class_2338 max) {}

    public static void init() {
        WorldRender.register(FillPreviewRenderer::render);
    }

    private static void render(WorldRender.Frame frame) {
        // Reset first so frames that return early report 0 drawn cells.
        lastBlockCount = 0;
        class_310 mc = class_310.method_1551();
        if (!FillPreview.active() || !Configs.Visuals.PREVIEW_IN_MENU.getBooleanValue()
                || mc.field_1724 == null || mc.field_1687 == null) return;

        Selection selection = SelectionTracker.get();
        if (!selection.isComplete() || !selection.isCuboid() || !selection.isIn(mc.field_1687.method_27983())) return;

        class_2680 state = FillPreview.state();
        // Only states drawn as a block model can be previewed; every other render type is skipped.
        if (state == null || state.method_26215() || state.method_26217() != class_2464.field_11458) return;

        Key wanted = new Key(FillPreview.kind(), state, FillPreview.fromId(),
                selection.min(), selection.max());
        refresh(mc.field_1687, wanted);
        // Empty when the candidate or scan limit was exceeded, or when a replace found nothing.
        if (positions.length == 0) return;

        class_243 cam = frame.camera();
        int limit = Configs.Visuals.PREVIEW_MAX_BLOCKS.getIntegerValue();
        long[] draw = nearest(cam, limit);
        if (draw.length == 0) return;

        class_776 dispatcher = mc.method_1541();
        class_1087 model = dispatcher.method_3349(state);
        // Must come after refresh(), which swaps in the containment predicate for the current key.
        class_1920 stand = new Stand(mc.field_1687, state, contains);
        class_4588 consumer = new AlphaConsumer(BUFFERS.method_73477(ModRenderTypes.GHOST_BLOCKS), PREVIEW_ALPHA);

        class_4587 poses = frame.poses();
        class_5819 random = class_5819.method_43047();
        // Reused for every cell; cleared before each model lookup.
        List<class_10889> parts = new ArrayList<>();

        class_2338.class_2339 cell = new class_2338.class_2339();
        for (long packed : draw) {
            cell.method_16363(packed);
            poses.method_22903();
            // Translate to the cell centre, scale, then move back half a block, so GROW scales
            // about the centre. At 1.002 each face moves out by 0.001.
            poses.method_22904(cell.method_10263() + 0.5 - cam.field_1352, cell.method_10264() + 0.5 - cam.field_1351,
                    cell.method_10260() + 0.5 - cam.field_1350);
            poses.method_22905(GROW, GROW, GROW);
            poses.method_22904(-0.5, -0.5, -0.5);
            // Seeded from the state's per-position seed, so random model variants match what the
            // world would pick at that cell.
            random.method_43052(state.method_26190(cell));
            parts.clear();
            model.method_68513(random, parts);
            dispatcher.method_3355(state, cell, stand, poses, consumer, true, parts);
            poses.method_22909();
        }

        // Flushes only the ghost layer that this renderer fills.
        BUFFERS.method_22994(ModRenderTypes.GHOST_BLOCKS);
        lastBlockCount = draw.length;
    }

    private static void refresh(class_638 world, Key wanted) {
        boolean replace = wanted.kind() == FillPreview.Kind.REPLACE;
        long now = world.method_75260();
        boolean changed = !wanted.equals(key);
        // Returns unless the key changed or a replace preview is due for its once-a-second rescan.
        if (!changed && !(replace && now - lastScanTick >= RESCAN_TICKS)) return;
        key = wanted;
        lastScanTick = now;
        // On a timed rescan positions are kept, so scan() can compare against them and keep the
        // chosen subset.
        if (changed) {
            chosenValid = false;
            positions = new long[0];
        }

        class_2338 min = wanted.min(), max = wanted.max();
        int x0 = min.method_10263(), y0 = min.method_10264(), z0 = min.method_10260();
        int x1 = max.method_10263(), y1 = max.method_10264(), z1 = max.method_10260();
        // Sizes are long so the volume product cannot overflow int: 2000 × 400 × 2000 exceeds
        // 2^31.
        long sx = x1 - x0 + 1, sy = y1 - y0 + 1, sz = z1 - z0 + 1;
        long volume = sx * sy * sz;
        // The shape is tested in an empty world at the origin, so only the state's own shape
        // decides.
        boolean fullCube = class_2248.method_9614(wanted.state().method_26218(class_2682.field_12294, class_2338.field_10980));

        switch (wanted.kind()) {
            case FILL -> {
                // Full cubes hide the interior, so only the shell needs drawing; any other shape
                // leaves the inside visible, so the whole box is previewed.
                if (fullCube) {
                    setShell(x0, y0, z0, x1, y1, z1, sx, sy, sz, volume);
                } else {
                    contains = p -> inBox(p, x0, y0, z0, x1, y1, z1);
                    setBox(x0, y0, z0, x1, y1, z1, volume, null);
                }
            }
            case FACES -> setShell(x0, y0, z0, x1, y1, z1, sx, sy, sz, volume);
            case WALLS -> {
                contains = p -> inBox(p, x0, y0, z0, x1, y1, z1) && onSide(p, x0, z0, x1, z1);
                // A 5×4 footprint gives 2·9−4 = 14 border columns. Below 3 in x or z every column
                // lies on a side, so all sx·sz count.
                long ring = sx >= 3 && sz >= 3 ? 2 * (sx + sz) - 4 : sx * sz;
                long count = ring * sy;
                if (count > CANDIDATE_LIMIT) {
                    positions = new long[0]; // too many to draw; predicate still answers queries
                } else {
                    setBox(x0, y0, z0, x1, y1, z1, volume, p -> onSide(p, x0, z0, x1, z1));
                }
            }
            case REPLACE -> scan(world, wanted, x0, y0, z0, x1, y1, z1, volume);
        }
    }

    private static boolean inBox(long p, int x0, int y0, int z0, int x1, int y1, int z1) {
        int x = class_2338.method_10061(p), y = class_2338.method_10071(p), z = class_2338.method_10083(p);
        return x >= x0 && x <= x1 && y >= y0 && y <= y1 && z >= z0 && z <= z1;
    }

    private static boolean onSide(long p, int x0, int z0, int x1, int z1) {
        int x = class_2338.method_10061(p), z = class_2338.method_10083(p);
        return x == x0 || x == x1 || z == z0 || z == z1;
    }

    private static boolean onShell(long p, int x0, int y0, int z0, int x1, int y1, int z1) {
        int x = class_2338.method_10061(p), y = class_2338.method_10071(p), z = class_2338.method_10083(p);
        return x == x0 || x == x1 || y == y0 || y == y1 || z == z0 || z == z1;
    }

    private static void setShell(int x0, int y0, int z0, int x1, int y1, int z1,
                                 long sx, long sy, long sz, long volume) {
        contains = p -> inBox(p, x0, y0, z0, x1, y1, z1) && onShell(p, x0, y0, z0, x1, y1, z1);
        // A 5×5×5 box has a 3×3×3 = 27 interior, leaving a shell of 98. Any size of 2 or less
        // gives no interior.
        long inner = Math.max(0, sx - 2) * Math.max(0, sy - 2) * Math.max(0, sz - 2);
        if (volume - inner > CANDIDATE_LIMIT) {
            positions = new long[0];
        } else {
            setBox(x0, y0, z0, x1, y1, z1, volume, p -> onShell(p, x0, y0, z0, x1, y1, z1));
        }
    }

    private static void setBox(int x0, int y0, int z0, int x1, int y1, int z1,
                               long volume, LongPredicate filter) {
        // The limit is checked here only for unfiltered boxes; filtered callers check their own
        // counts first. A filtered pass still walks every cell of the box.
        if (filter == null && volume > CANDIDATE_LIMIT) {
            positions = new long[0];
            return;
        }
        // The buffer starts at 1024 and doubles when full, then is trimmed to n.
        long[] out = new long[1024];
        int n = 0;
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                for (int z = z0; z <= z1; z++) {
                    long p = class_2338.method_10064(x, y, z);
                    if (filter != null && !filter.test(p)) continue;
                    if (n == out.length) out = Arrays.copyOf(out, n * 2);
                    out[n++] = p;
                }
            }
        }
        positions = Arrays.copyOf(out, n);
    }

    private static void scan(class_638 world, Key wanted, int x0, int y0, int z0, int x1, int y1, int z1, long volume) {
        // Too large to read every cell, so nothing is previewed and nothing counts as contained.
        if (volume > SCAN_LIMIT) {
            positions = new long[0];
            contains = p -> false;
            return;
        }
        String from = normalize(wanted.fromId());
        long[] out = new long[1024];
        int n = 0;
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                for (int z = z0; z <= z1; z++) {
                    class_2680 there = world.method_8320(pos.method_10103(x, y, z));
                    // With no source id, any non-air block matches; otherwise the block's registry
                    // id string must equal it exactly.
                    boolean hit = from == null
                            ? !there.method_26215()
                            : from.equals(class_7923.field_41175.method_10221(there.method_26204()).toString());
                    if (!hit) continue;
                    if (n == out.length) out = Arrays.copyOf(out, n * 2);
                    out[n++] = pos.method_10063();
                }
            }
        }
        long[] found = Arrays.copyOf(out, n);
        // Keep the nearest subset unless the set actually changed, or every rescan would
        // reshuffle the drawn cells.
        if (!Arrays.equals(found, positions)) chosenValid = false;
        positions = found;
        // Fast containment for the model stand: sort once per scan, query O(log n) per position.
        long[] sorted = positions.clone();
        Arrays.sort(sorted);
        contains = p -> Arrays.binarySearch(sorted, p) >= 0;
    }

    /** Accept both "stone" and "minecraft:stone", dropping any block state suffix. */
    private static String normalize(String id) {
        // " oak_log[axis=y]" becomes "minecraft:oak_log". A bare "[...]" becomes null, meaning
        // "any non-air".
        if (id == null) return null;
        String s = id.trim();
        int bracket = s.indexOf('[');
        if (bracket >= 0) s = s.substring(0, bracket);
        if (s.isEmpty()) return null;
        return s.indexOf(':') < 0 ? "minecraft:" + s : s;
    }

    /** The {@code limit} positions nearest the camera, in a stable order. */
    private static long[] nearest(class_243 cam, int limit) {
        // Returns the shared positions array itself when everything fits.
        if (positions.length <= limit) return positions;
        class_2338 from = class_2338.method_49638(cam);
        // The cached subset is reused while the camera stays in the same block and the limit is
        // unchanged.
        if (chosenValid && limit == chosenLimit && from.equals(chosenFrom)) return chosen;

        long[] keys = new long[positions.length];
        for (int i = 0; i < keys.length; i++) {
            long p = positions[i];
            double dx = class_2338.method_10061(p) + 0.5 - cam.field_1352;
            double dy = class_2338.method_10071(p) + 0.5 - cam.field_1351;
            double dz = class_2338.method_10083(p) + 0.5 - cam.field_1350;
            // Squared distance times eight in the high bits, the original index in the low bits,
            // which makes "nearest first" a deterministic order with no ties and a cheap sort.
            long d = (long) Math.min((dx * dx + dy * dy + dz * dz) * 8.0, Integer.MAX_VALUE);
            // Clamping to Integer.MAX_VALUE keeps d clear of the sign bit after the shift. At 3
            // blocks, d = 9 × 8 = 72, and the index fills the low 32 bits.
            keys[i] = (d << 32) | i;
        }
        Arrays.sort(keys);
        long[] out = new long[limit];
        // The mask recovers the original index from the low 32 bits.
        for (int i = 0; i < limit; i++) out[i] = positions[(int) (keys[i] & 0xFFFF_FFFFL)];

        chosen = out;
        chosenFrom = from;
        chosenLimit = limit;
        chosenValid = true;
        return out;
    }

    /**
     * A block view that reports {@code state} at every previewed position and air everywhere
     * else — enough for connection logic local to the preview, and nothing else.
     */
    private static final class Stand implements class_1920 {
        private final class_638 level;
        private final class_2680 state;
        private final class_2680 air = class_2246.field_10124.method_9564();
        private final LongPredicate contains;

        Stand(class_638 level, class_2680 state, LongPredicate contains) {
            this.level = level;
            this.state = state;
            this.contains = contains;
        }

        @Override public class_2680 method_8320(class_2338 pos) {
            // Neighbour lookups see only the preview itself, so shapes connect within the preview
            // but ignore real terrain.
            return contains.test(pos.method_10063()) ? state : air;
        }

        @Override public class_3610 method_8316(class_2338 pos) {
            return method_8320(pos).method_26227();
        }

        /**
         * Preview cells never expose block entities.
         */
        @Override public class_2586 method_8321(class_2338 pos) {
            return null;
        }

        /**
         * Height limits, shading, lighting provider and colour lookups still come from the real
         * level, so biome tints match the surroundings.
         */
        @Override public int method_31605() { return level.method_31605(); }
        @Override public int method_31607() { return level.method_31607(); }
        @Override public float method_24852(class_2350 direction, boolean shaded) { return level.method_24852(direction, shaded); }
        @Override public class_3568 method_22336() { return level.method_22336(); }
        @Override public int method_23752(class_2338 pos, class_6539 resolver) { return level.method_23752(pos, resolver); }
        /**
         * Every light query answers 15, the maximum, so cells render fully lit whatever the real
         * light.
         */
        @Override public int method_8314(class_1944 type, class_2338 pos) { return 15; }
    }

    /** Scales vertex alpha so the whole translucent layer shares one uniform transparency. */
    private record AlphaConsumer(class_4588 delegate, float alpha) implements class_4588 {
        @Override public void method_22920(class_4587.class_4665 pose, class_777 quad, float[] brightness, float r, float g, float b, float a, int[] lights, int overlay) {
            // Quad alpha is multiplied by the factor. For example, alpha 1.0 at 0.6 becomes 0.6.
            delegate.method_22920(pose, quad, brightness, r, g, b, a * alpha, lights, overlay);
        }
        @Override public class_4588 method_22912(float x, float y, float z) { delegate.method_22912(x, y, z); return this; }
        /**
         * 255 × 0.6 rounds to 153.
         */
        @Override public class_4588 method_1336(int r, int g, int b, int a) { delegate.method_1336(r, g, b, Math.round(a * alpha)); return this; }
        @Override public class_4588 method_39415(int argb) { delegate.method_39415(class_9848.method_75601(argb, alpha)); return this; }
        @Override public class_4588 method_22913(float u, float v) { delegate.method_22913(u, v); return this; }
        @Override public class_4588 method_60796(int u, int v) { delegate.method_60796(u, v); return this; }
        @Override public class_4588 method_22921(int u, int v) { delegate.method_22921(u, v); return this; }
        @Override public class_4588 method_22914(float x, float y, float z) { delegate.method_22914(x, y, z); return this; }
        @Override public class_4588 method_75298(float width) { delegate.method_75298(width); return this; }
    }
}
