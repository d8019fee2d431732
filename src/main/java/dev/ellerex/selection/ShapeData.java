package dev.ellerex.selection;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

/**
 * Shape-definition payload for non-cuboid selections. Only the fields
 * relevant to the selection {@code type} are populated:
 *
 * <ul>
 * <li>polygon2d — {@link #points} (XZ vertices), {@link #minY}/{@link #maxY}</li>
 * <li>cylinder — {@link #center}, {@link #radius}, {@link #minY}/{@link #maxY}</li>
 * <li>ellipsoid — {@link #center}, {@link #radius}</li>
 * </ul>
 *
 * @param area server-reported selection volume; {@code -1} when unknown
 *             (the selection then falls back to the bounding-box volume)
 */
public record ShapeData(List<class_2338> points, @Nullable Integer minY, @Nullable Integer maxY,
                        @Nullable class_243 center, @Nullable class_243 radius, long area) {

    /**
     * An area of -1 marks the count as unknown, so volume() falls back to the bounding box.
     */
    public static final ShapeData EMPTY = new ShapeData(List.of(), null, null, null, null, -1);

    public ShapeData {
        // List.copyOf gives an unmodifiable copy. Later changes to the caller's list don't reach
        // the record, and a null element throws.
        points = List.copyOf(points);
    }

    /**
     * Each wither replaces one field and keeps the others, including area.
     */
    public ShapeData withPoints(List<class_2338> newPoints) {
        return new ShapeData(newPoints, this.minY, this.maxY, this.center, this.radius, this.area);
    }

    public ShapeData withY(@Nullable Integer newMinY, @Nullable Integer newMaxY) {
        return new ShapeData(this.points, newMinY, newMaxY, this.center, this.radius, this.area);
    }

    public ShapeData withCenter(@Nullable class_243 newCenter) {
        return new ShapeData(this.points, this.minY, this.maxY, newCenter, this.radius, this.area);
    }

    public ShapeData withRadius(@Nullable class_243 newRadius) {
        return new ShapeData(this.points, this.minY, this.maxY, this.center, newRadius, this.area);
    }

    public ShapeData withArea(long newArea) {
        return new ShapeData(this.points, this.minY, this.maxY, this.center, this.radius, newArea);
    }
}
