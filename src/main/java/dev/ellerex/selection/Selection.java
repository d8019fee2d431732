package dev.ellerex.selection;

import dev.ellerex.compat.Pos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;

/**
 * Immutable snapshot of the current WorldEdit selection.
 *
 * <p>Cuboid selections carry two corners ({@code pos1}/{@code pos2}). Shaped
 * selections (polygon/cylinder/ellipsoid) carry the shape's own data in
 * {@code shape}; their bounding box and volume are derived from that data.
 * Shape types this client can't parse are reported as incomplete.</p>
 */
public record Selection(String type, @Nullable class_2338 pos1, @Nullable class_2338 pos2,
                        @Nullable class_5321<class_1937> dimension,
                        @Nullable ShapeData shape) {

    /**
     * An empty cuboid with no corners, no dimension and no shape. It is never complete.
     */
    public static final Selection EMPTY = new Selection("cuboid", null, null, null);

    /** Constructor without shape data. */
    public Selection(String type, @Nullable class_2338 pos1, @Nullable class_2338 pos2,
                     @Nullable class_5321<class_1937> dimension) {
        this(type, pos1, pos2, dimension, null);
    }

    public boolean isCuboid() {
        return "cuboid".equals(type);
    }

    public boolean isPolygon() {
        return "polygon2d".equals(type);
    }

    public boolean isCylinder() {
        return "cylinder".equals(type);
    }

    public boolean isEllipsoid() {
        return "ellipsoid".equals(type);
    }

    private ShapeData shapeOrEmpty() {
        return shape != null ? shape : ShapeData.EMPTY;
    }

    /** Returns a copy of this selection with {@code data} as its shape payload. */
    private Selection withShape(ShapeData data) {
        return new Selection(type, pos1, pos2, dimension, data);
    }

    /** Whether enough data is known to fully define this selection. */
    public boolean isComplete() {
        ShapeData d = shapeOrEmpty();
        // A cuboid needs both corners. A polygon needs at least three vertices plus both Y bounds.
        // An ellipsoid needs no Y range. Unknown types are never complete.
        if (isCuboid()) {
            return pos1 != null && pos2 != null;
        }
        if (isPolygon()) {
            return d.points().size() >= 3 && d.minY() != null && d.maxY() != null;
        }
        if (isCylinder()) {
            return d.center() != null && d.radius() != null && d.minY() != null && d.maxY() != null;
        }
        if (isEllipsoid()) {
            return d.center() != null && d.radius() != null;
        }
        return false;
    }

    /** Has at least one selection point. */
    public boolean hasAnyPoint() {
        if (isCuboid()) {
            return pos1 != null || pos2 != null;
        }
        ShapeData d = shapeOrEmpty();
        // A shaped selection counts as started once it has any vertex or a center.
        return !d.points().isEmpty() || d.center() != null;
    }

    /** True if this selection exists in {@code level} (or has no dimension known). */
    public boolean isIn(@Nullable class_5321<class_1937> level) {
        // A selection with no known dimension matches every level, including null.
        return dimension == null || dimension.equals(level);
    }

    /** Inclusive minimum corner of the bounding box. Requires {@link #isComplete()}. */
    public class_2338 min() {
        ShapeData d = shapeOrEmpty();
        if (isPolygon()) {
            int minX = Integer.MAX_VALUE;
            int minZ = Integer.MAX_VALUE;
            for (class_2338 p : d.points()) {
                minX = Math.min(minX, p.method_10263());
                minZ = Math.min(minZ, p.method_10260());
            }
            // minY and maxY may arrive in either order, so both bounds take the min/max of the
            // pair.
            return new class_2338(minX, Math.min(d.minY(), d.maxY()), minZ);
        }
        if (isCylinder()) {
            // Fractional bounds are floored. For example, center x 10.5 with radius 3.0 gives min
            // x 7 and max x 13, so the extent is 7 blocks.
            return new class_2338(class_3532.method_15357(d.center().field_1352 - d.radius().field_1352),
                    Math.min(d.minY(), d.maxY()),
                    class_3532.method_15357(d.center().field_1350 - d.radius().field_1350));
        }
        if (isEllipsoid()) {
            return class_2338.method_49638(d.center().method_1020(d.radius()));
        }
        return Pos.min(pos1, pos2);
    }

    /** Inclusive maximum corner of the bounding box. Requires {@link #isComplete()}. */
    public class_2338 max() {
        ShapeData d = shapeOrEmpty();
        if (isPolygon()) {
            int maxX = Integer.MIN_VALUE;
            int maxZ = Integer.MIN_VALUE;
            for (class_2338 p : d.points()) {
                maxX = Math.max(maxX, p.method_10263());
                maxZ = Math.max(maxZ, p.method_10260());
            }
            return new class_2338(maxX, Math.max(d.minY(), d.maxY()), maxZ);
        }
        if (isCylinder()) {
            return new class_2338(class_3532.method_15357(d.center().field_1352 + d.radius().field_1352),
                    Math.max(d.minY(), d.maxY()),
                    class_3532.method_15357(d.center().field_1350 + d.radius().field_1350));
        }
        if (isEllipsoid()) {
            return class_2338.method_49638(d.center().method_1019(d.radius()));
        }
        return Pos.max(pos1, pos2);
    }

    /** Selection extent along one axis, in blocks (>= 1). */
    public int size(class_2350.class_2351 axis) {
        if (!isCuboid()) {
            // Shapes measure their bounding box, so they must be complete here.
            return max().method_30558(axis) - min().method_30558(axis) + 1;
        }
        // The abs makes corner order irrelevant. For example, x 5 and x 2 give 4 blocks.
        return Math.abs(pos1.method_30558(axis) - pos2.method_30558(axis)) + 1;
    }

    /** @return block count: the server-reported area for shapes when known, else the bounding box. */
    public long volume() {
        // An area of -1 means the server sent no count.
        if (!isCuboid() && shapeOrEmpty().area() >= 0) {
            return shapeOrEmpty().area();
        }
        // The long cast happens before multiplying. Three extents of 2000 give 8e9, which would
        // overflow an int.
        return (long) size(class_2350.class_2351.field_11048) * size(class_2350.class_2351.field_11052)
                * size(class_2350.class_2351.field_11051);
    }

    /** Whether the selection can be resized along this axis. */
    public boolean resizableAlong(class_2350.class_2351 axis) {
        if (isCuboid() || isEllipsoid()) {
            return true;
        }
        if (isPolygon() || isCylinder()) {
            return axis == class_2350.class_2351.field_11052;
        }
        return false;
    }

    /** Returns an empty selection of a different shape type in the same dimension. */
    public Selection withType(String newType) {
        // Both corners and the shape payload are dropped. Only the dimension is kept.
        return new Selection(newType, null, null, dimension);
    }

    /** Returns a copy of this selection with point {@code index} set to the given position. */
    public Selection withPoint(int index, class_2338 pos,
                               @Nullable class_5321<class_1937> dim) {
        // Index 0 sets pos1 and any other index sets pos2. The dimension is replaced, and no shape
        // payload is carried over.
        return index == 0
                ? new Selection(type, pos, pos2, dim)
                : new Selection(type, pos1, pos, dim);
    }

    /** Moves one face by {@code amount} blocks along its axis (+ outward, − inward). */
    public Selection moveFace(class_2350 face, int amount) {
        if (!isCuboid()) {
            return moveFaceShape(face, amount);
        }
        // On a positive-facing face the corner with the larger coordinate moves, on a negative one
        // the smaller. A tie moves pos1. For example, face +X with a=5 and b=2 moves pos1 to
        // 5+amount.
        class_2350.class_2351 axis = face.method_10166();
        int a = pos1.method_30558(axis);
        int b = pos2.method_30558(axis);
        // move whichever corner lies on the given face
        boolean firstOnFace = face.method_10171() == class_2350.class_2352.field_11056 ? a >= b : a <= b;
        class_2338 delta = class_2338.field_10980.method_10079(face, amount);
        return firstOnFace
                ? new Selection(type, pos1.method_10081(delta), pos2, dimension)
                : new Selection(type, pos1, pos2.method_10081(delta), dimension);
    }

    /** Extends/contracts a shaped selection by moving one face. */
    private Selection moveFaceShape(class_2350 face, int amount) {
        // Incomplete shapes and zero moves return this unchanged.
        if (!isComplete() || amount == 0) {
            return this;
        }
        ShapeData d = shapeOrEmpty();
        if (isPolygon() || isCylinder()) {
            // only the top and bottom faces can move
            if (face.method_10166() != class_2350.class_2351.field_11052) {
                return this;
            }
            int lo = Math.min(d.minY(), d.maxY());
            int hi = Math.max(d.minY(), d.maxY());
            // Shrinking is capped at hi - lo so the range can't invert. For example, lo 60, hi 64
            // and amount -10 give move -4, leaving a single layer. Growth is not capped.
            int move = amount < 0 ? -Math.min(-amount, hi - lo) : amount;
            if (face == class_2350.field_11036) {
                hi += move;
            } else {
                // A positive move lowers the bottom, which is outward for the down face.
                lo -= move;
            }
            return withShape(d.withY(lo, hi));
        }
        if (isEllipsoid()) {
            // even amounts only: radius and center each change by half the amount
            if ((amount & 1) != 0) {
                return this;
            }
            // Shifting the center by as much as the radius changes keeps the opposite face in place.
            // For example, amount 2 on +X takes radius 3 to 4 and center c to c+1, and the far
            // face stays at c-3.
            double half = amount / 2.0;
            class_243 dir = new class_243(face.method_10148(), face.method_10164(), face.method_10165());
            class_243 r = d.radius();
            double rx = r.field_1352;
            double ry = r.field_1351;
            double rz = r.field_1350;
            switch (face.method_10166()) {
                // A radius never drops below 1.5.
                case field_11048 -> rx = Math.max(1.5, rx + half);
                case field_11052 -> ry = Math.max(1.5, ry + half);
                default -> rz = Math.max(1.5, rz + half);
            }
            // Only one radius changed, so the sum is its change, which the 1.5 floor may keep from half.
            double change = rx - r.field_1352 + ry - r.field_1351 + rz - r.field_1350;
            return withShape(d.withCenter(d.center().method_1019(dir.method_1021(change)))
                    .withRadius(new class_243(rx, ry, rz)));
        }
        return this;
    }

    /** Slides the whole selection along a cardinal direction, preserving its shape. */
    public Selection shift(class_2350 dir, int amount) {
        if (!isCuboid()) {
            // Incomplete shapes can't be shifted and stay unchanged.
            if (!isComplete()) {
                return this;
            }
            ShapeData d = shapeOrEmpty();
            int dx = dir.method_10148() * amount;
            int dy = dir.method_10164() * amount;
            int dz = dir.method_10165() * amount;
            if (isPolygon()) {
                List<class_2338> moved = new ArrayList<>();
                for (class_2338 p : d.points()) {
                    // Vertices only hold X/Z. Vertical movement goes through minY/maxY.
                    moved.add(p.method_10069(dx, 0, dz));
                }
                return withShape(d.withPoints(moved).withY(d.minY() + dy, d.maxY() + dy));
            }
            // The center moves on all three axes. A cylinder also moves its Y range.
            ShapeData out = d.withCenter(d.center().method_1031(dx, dy, dz));
            if (isCylinder()) {
                out = out.withY(d.minY() + dy, d.maxY() + dy);
            }
            return withShape(out);
        }
        class_2338 delta = class_2338.field_10980.method_10079(dir, amount);
        return new Selection(type, pos1.method_10081(delta), pos2.method_10081(delta), dimension);
    }

    /** Most blocks a contract can remove from one end along {@code face}'s axis. */
    public int maxShrink(class_2350 face) {
        if (isEllipsoid() && isComplete()) {
            // Each removed block takes 0.5 off the radius, down to the 1.5 floor. For example,
            // radius 4.0 allows 5.
            class_243 r = shapeOrEmpty().radius();
            double v = face.method_10166() == class_2350.class_2351.field_11048 ? r.field_1352
                    : face.method_10166() == class_2350.class_2351.field_11052 ? r.field_1351 : r.field_1350;
            // the radius stays at least 1.5
            return Math.max(0, (int) Math.floor((v - 1.5) * 2));
        }
        // polygon and cylinder sides can't be contracted
        if ((isPolygon() || isCylinder()) && face.method_10166() != class_2350.class_2351.field_11052) {
            // Cuboids and vertical shape faces can shrink to a single block, which is size - 1.
            return 0;
        }
        return size(face.method_10166()) - 1;
    }
}
