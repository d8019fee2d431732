package dev.ellerex.selection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the client-side mirror of the WorldEdit selection.
 *
 * <p><b>Two-value model.</b> The server's last word ({@link #server}) is kept separately
 * from the locally-drawn {@link #local}. {@link #get()} returns {@code local} while a
 * local preview is being held (or before the server has sent any CUI event), and
 * {@code server} otherwise.</p>
 */
public final class SelectionTracker {

    /** Last selection reported by the server (or set by a wand click before CUI is active). */
    private static Selection server = Selection.EMPTY;

    /** The locally shown selection, e.g. a live preview. */
    private static Selection local = Selection.EMPTY;

    /** Time in milliseconds until which the local preview takes precedence. */
    private static long trustLocalUntil;

    /** Last time a CUI event arrived from the server. */
    private static long lastCuiMillis;

    /**
     * Set by the first CUI event and cleared only by reset(). Until then get() returns local.
     */
    private static boolean everReceived;

    private SelectionTracker() {
    }

    /** Snapshot to render/aim at: the local preview while held, else the server's. */
    public static Selection get() {
        // Before any CUI event this always returns local, whatever the hold time.
        return everReceived && class_156.method_658() >= trustLocalUntil
                ? server
                : local;
    }

    /**
     * Records a wand click locally.
     * Only used until the first CUI event arrives; after that, CUI packets are authoritative.
     */
    public static void onWandClick(int index, class_2338 pos) {
        if (everReceived) {
            return;
        }
        // A shaped local selection is replaced by an empty cuboid before the corner is placed.
        Selection base = local.isCuboid() ? local : Selection.EMPTY;
        local = base.withPoint(index, pos, currentDimension());
        // Both values are written so get() shows the click either way.
        server = local;
    }

    /** @return true once the server has actually spoken (CUI is active). */
    public static boolean isConnected() {
        return everReceived;
    }

    /** How long since the server last spoke to us, regardless of payload. */
    public static long millisSinceServerUpdate() {
        return class_156.method_658() - lastCuiMillis;
    }

    // ── Live local previews ─────────────────────────────────────────────────

    /**
     * Shows {@code preview} immediately and keeps it on top of the server's value
     * for at least {@code holdMillis}.
     */
    public static void applyPreview(Selection preview, long holdMillis) {
        local = preview;
        // Taking the max means a shorter hold never cuts an existing one short.
        trustLocalUntil = Math.max(trustLocalUntil, class_156.method_658() + holdMillis);
    }

    /** Extends the hold of a local preview that is still active. */
    public static void holdPreview(long holdMillis) {
        // An expired hold is not revived; only a running one is extended.
        if (class_156.method_658() < trustLocalUntil) {
            trustLocalUntil = Math.max(trustLocalUntil, class_156.method_658() + holdMillis);
        }
    }

    public static void reset() {
        server = Selection.EMPTY;
        local = Selection.EMPTY;
        trustLocalUntil = 0;
        everReceived = false;
        // Restarting the clock here makes millisSinceServerUpdate count from the reset instead of
        // from zero.
        lastCuiMillis = class_156.method_658();
    }

    /**
     * Applies one CUI event to the server mirror.
     */
    public static void onCuiEvent(String event, List<String> args) {
        everReceived = true;
        lastCuiMillis = class_156.method_658();
        // Every accepted event stamps the current dimension, which is null when no level is
        // loaded.
        class_5321<class_1937> dim = currentDimension();
        switch (event) {
            // Selection type.
            case "s" -> {
                if (!args.isEmpty()) {
                    // A type change discards all corners. Shaped types start from EMPTY, so their
                    // area is -1 until the server sends one.
                    String type = args.get(0);
                    // Cuboid carries two corner points; shaped types carry
                    // their definition in the shape block instead.
                    server = new Selection(type, null, null, dim,
                            "cuboid".equals(type) ? null : ShapeData.EMPTY);
                }
            }
            // Corner point (index 0/1), accepted for any shape.
            case "p" -> {
                if (args.size() >= 4) {
                    Integer index = parseInt(args.get(0));
                    Integer x = parseInt(args.get(1));
                    Integer y = parseInt(args.get(2));
                    Integer z = parseInt(args.get(3));
                    // Indices other than 0 and 1 are ignored, as is any event with an unparsable
                    // field.
                    if (index != null && x != null && y != null && z != null && (index == 0 || index == 1)) {
                        server = server.withPoint(index, new class_2338(x, y, z), dim);
                    }
                }
            }
            // Polygon vertex: p2|index|x|z
            case "p2" -> {
                if (args.size() >= 3 && server.isPolygon()) {
                    Integer index = parseInt(args.get(0));
                    Integer x = parseInt(args.get(1));
                    Integer z = parseInt(args.get(2));
                    if (index != null && x != null && z != null && index >= 0 && index < 4096) {
                        ShapeData d = shapeOf(server);
                        // Index 0 starts a fresh list, so vertices from an earlier polygon don't
                        // linger.
                        List<class_2338> pts = index == 0 ? new ArrayList<>() : new ArrayList<>(d.points());
                        // Indices that skip ahead are padded with origin placeholders. The 4096
                        // cap bounds that padding.
                        while (pts.size() <= index) {
                            pts.add(class_2338.field_10980);
                        }
                        pts.set(index, new class_2338(x, 0, z));
                        ShapeData nd = d.withPoints(pts);
                        // Optional 4th arg: the server's block count.
                        Long area = args.size() >= 4 ? parseLong(args.get(3)) : null;
                        // Without a parsable count, the previous area is kept.
                        if (area != null) {
                            nd = nd.withArea(area);
                        }
                        server = withShape(server, nd, dim);
                    }
                }
            }
            // Polygon/cylinder min/max Y: mm|min|max
            case "mm" -> {
                if (args.size() >= 2 && (server.isPolygon() || server.isCylinder())) {
                    Integer lo = parseInt(args.get(0));
                    Integer hi = parseInt(args.get(1));
                    if (lo != null && hi != null) {
                        // The bounds are stored as sent. Readers order them with min/max.
                        server = withShape(server, shapeOf(server).withY(lo, hi), dim);
                    }
                }
            }
            // Cylinder definition: cyl|x|y|z|radX|radZ
            // minY/maxY arrive separately via mm.
            case "cyl" -> {
                if (args.size() >= 5 && server.isCylinder()) {
                    Integer cx = parseInt(args.get(0));
                    Integer cy = parseInt(args.get(1));
                    Integer cz = parseInt(args.get(2));
                    Double rx = parseDouble(args.get(3));
                    Double rz = parseDouble(args.get(4));
                    if (cx != null && cy != null && cz != null && rx != null && rz != null) {
                        // A cylinder has no vertical radius, so Y is stored as 0.
                        server = withShape(server, shapeOf(server)
                                .withCenter(new class_243(cx, cy, cz))
                                .withRadius(new class_243(rx, 0, rz)), dim);
                    }
                }
            }
            // Ellipsoid: e|id|x|y|z — 0 = center, 1 = radii.
            case "e" -> {
                if (args.size() >= 4 && server.isEllipsoid()) {
                    Integer id = parseInt(args.get(0));
                    Double x = parseDouble(args.get(1));
                    Double y = parseDouble(args.get(2));
                    Double z = parseDouble(args.get(3));
                    if (id != null && x != null && y != null && z != null) {
                        class_243 v = new class_243(x, y, z);
                        ShapeData d = shapeOf(server);
                        // Ids other than 0 and 1 change nothing.
                        if (id == 0) {
                            server = withShape(server, d.withCenter(v), dim);
                        } else if (id == 1) {
                            server = withShape(server, d.withRadius(v), dim);
                        }
                    }
                }
            }
            default -> {
            }
        }
        // Adopt the server's value once no local preview is being held.
        if (class_156.method_658() >= trustLocalUntil) {
            // While a preview is held, local is left alone. Server updates then appear only once
            // the hold expires.
            local = server;
        }
    }

    private static ShapeData shapeOf(Selection sel) {
        return sel.shape() != null ? sel.shape() : ShapeData.EMPTY;
    }

    /** Replaces a selection's shape payload, keeping everything else. */
    private static Selection withShape(Selection sel, ShapeData data,
                                       @Nullable class_5321<class_1937> dim) {
        return new Selection(sel.type(), sel.pos1(), sel.pos2(), dim, data);
    }

    @Nullable
    private static Long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    private static Double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    private static class_5321<class_1937> currentDimension() {
        class_1937 level = class_310.method_1551().field_1687;
        return level != null ? level.method_27983() : null;
    }

    @Nullable
    private static Integer parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // Decimal values are floored to the block.
            try {
                // A decimal is floored, not truncated. For example, "-2.5" becomes -3.
                return (int) Math.floor(Double.parseDouble(s.trim()));
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }
}
