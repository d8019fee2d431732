/*
 * Checks Selection's bounds, sizes, volume and resizing on plain values. A cuboid is built from
 * two corners; polygon, cylinder and ellipsoid shapes come from ShapeData with no corners.
 * moveFace grows or shrinks one side by a signed amount, shift moves the whole selection, and
 * maxShrink tells how far a side can move inward.
 */
package dev.ellerex.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class SelectionTest {
    private static final class_2350.class_2351 X = class_2350.class_2351.field_11048;
    private static final class_2350.class_2351 Y = class_2350.class_2351.field_11052;
    private static final class_2350 EAST = class_2350.field_11034;
    private static final class_2350 WEST = class_2350.field_11039;
    private static final class_2350 UP = class_2350.field_11036;
    private static final class_2350 DOWN = class_2350.field_11033;

    private static Selection cuboid(int x1, int y1, int z1, int x2, int y2, int z2) {
        return new Selection("cuboid", new class_2338(x1, y1, z1), new class_2338(x2, y2, z2), null);
    }

    private static Selection shape(String type, ShapeData data) { return new Selection(type, null, null, null, data); }

    @Test
    void cuboidBoundsAndSizesIgnoreCornerOrder() {
        // The corners come in either order: x 2..5 gives size 4, and the volume is 4 × 7 × 5 =
        // 140.
        Selection s = cuboid(5, 70, -1, 2, 64, 3);
        assertEquals(new class_2338(2, 64, -1), s.min());
        assertEquals(new class_2338(5, 70, 3), s.max());
        assertEquals(4, s.size(X));
        assertEquals(4L * 7 * 5, s.volume());
        // 2000³ is eight billion, past the int range, so the volume has to come back as a long.
        assertEquals(2000L * 2000 * 2000, cuboid(0, 0, 0, 1999, 1999, 1999).volume());
    }

    @Test
    void cuboidFacesMoveTheCornerOnThatSideAndShiftMovesBoth() {
        // x runs from 2 to 5, so east moves the corner at 5 and west the corner at 2, and a
        // negative amount moves inward. maxShrink(EAST) is 3 because a width of 4 can lose 3
        // blocks.
        Selection s = cuboid(5, 64, 0, 2, 64, 0);
        assertEquals(cuboid(8, 64, 0, 2, 64, 0), s.moveFace(EAST, 3));
        assertEquals(cuboid(5, 64, 0, 1, 64, 0), s.moveFace(WEST, 1));
        assertEquals(cuboid(5, 64, 0, 3, 64, 0), s.moveFace(WEST, -1));
        // On a tie the first corner moves.
        assertEquals(cuboid(1, 64, 0, 0, 64, 0), cuboid(0, 64, 0, 0, 64, 0).moveFace(EAST, 1));
        assertEquals(cuboid(5, 61, 0, 2, 61, 0), s.shift(DOWN, 3));
        assertEquals(3, s.maxShrink(EAST));
    }

    @Test
    void polygonsAndCylindersResizeOnlyVerticallyAndNeverInvert() {
        Selection polygon = shape("polygon2d", ShapeData.EMPTY.withPoints(List.of(new class_2338(0, 0, 0), new class_2338(4, 0, 0),
                new class_2338(2, 0, 6))).withY(64, 60).withArea(20));
        // The heights come in as 64 then 60 yet bound as 60..64. The volume is the given area
        // value, not area times the five-block height.
        assertEquals(new class_2338(0, 60, 0), polygon.min());
        assertEquals(new class_2338(4, 64, 6), polygon.max());
        assertEquals(20, polygon.volume());
        assertSame(polygon, polygon.moveFace(EAST, 2));
        assertEquals(0, polygon.maxShrink(EAST));
        assertEquals(4, polygon.maxShrink(UP));
        // A ten-block shrink of a five-tall shape stops at the bottom, leaving max y equal to min
        // y, 60.
        assertEquals(new class_2338(4, 60, 6), polygon.moveFace(UP, -10).max());
        assertEquals(new class_2338(0, 58, 0), polygon.moveFace(DOWN, 2).min());
        Selection shifted = polygon.shift(EAST, 3).shift(UP, 1);
        assertEquals(new class_2338(3, 61, 0), shifted.min());

        Selection cylinder = shape("cylinder", ShapeData.EMPTY.withCenter(new class_243(10.5, 64, 10)).withRadius(new class_243(3, 0, 2))
                .withY(64, 66));
        // x 10.5 ± 3 floors to 7 and 13, and z 10 ± 2 gives 8 and 12. The expected volume equals
        // that box, 7 × 3 × 5.
        assertEquals(new class_2338(7, 64, 8), cylinder.min());
        assertEquals(new class_2338(13, 66, 12), cylinder.max());
        assertEquals(7L * 3 * 5, cylinder.volume());
        assertEquals(new class_2338(13, 68, 12), cylinder.moveFace(UP, 2).max());
        assertEquals(new class_2338(9, 64, 8), cylinder.shift(EAST, 2).min());
    }

    @Test
    void ellipsoidsResizeByEvenAmountsKeepingTheOppositeFaceAndARadiusOfOneAndAHalf() {
        Selection e = shape("ellipsoid", ShapeData.EMPTY.withCenter(new class_243(10, 64, 10)).withRadius(new class_243(3, 2, 4)));
        assertEquals(new class_2338(7, 62, 6), e.min());
        assertEquals(new class_2338(13, 66, 14), e.max());
        Selection grown = e.moveFace(EAST, 2);
        // Growing east by 2 moves the centre by 1 and adds 1 to the x radius, leaving the west
        // face at 7. An odd amount returns the same selection.
        assertEquals(new class_243(11, 64, 10), grown.shape().center());
        assertEquals(new class_243(4, 2, 4), grown.shape().radius());
        assertEquals(e.min(), grown.min());
        assertSame(e, e.moveFace(EAST, 1));
        // Shrinking up by 4 would take the y radius from 2 to 0, but it stops at 1.5. That is why
        // only 1 can be shrunk upward, while the x radius of 3 allows 3.
        assertEquals(new class_243(3, 1.5, 4), e.moveFace(UP, -4).shape().radius());
        assertEquals(1, e.maxShrink(UP));
        assertEquals(3, e.maxShrink(EAST));
    }
}
