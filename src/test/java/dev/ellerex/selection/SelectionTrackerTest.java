/*
 * Feeds WorldEdit CUI events to SelectionTracker and checks the parsed points, which shapes count
 * as complete, and the HUD lines. Events arrive either through a game session, where they take
 * effect on the next tick, or directly through onCuiEvent. It also checks how wand clicks and
 * previews give way to server data. Each test starts from SelectionTracker.reset().
 */
package dev.ellerex.selection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SelectionTrackerTest {
    @BeforeEach
    void fresh() { SelectionTracker.reset(); }

    /**
     * Calls the tracker directly, so the event applies at once without a tick.
     */
    private static void cui(String event, String... args) { SelectionTracker.onCuiEvent(event, List.of(args)); }

    @Test
    void cuiLinesReachTheTrackerOnTheNextTickAndEachShapeShowsOnTheHud() {
        Game.run("join server", "hold minecraft:wooden_axe", "cui s|cuboid", "cui p|0|1|64|2|-1", "cui p|1|3|66|4|27");
        assertFalse(SelectionTracker.get().hasAnyPoint());
        Game.run("tick");
        assertTrue(Game.run("frame").contains("[hud] 7,17 #FFE8E8E8 3×3×3 (27 blocks)"));

        List<String> polygon = Game.run("cui s|polygon2d", "cui p2|0|0|0", "cui p2|1|5|0", "cui p2|2|5|5|30", "cui mm|60|64", "tick", "frame");
        // Points (0,0), (5,0) and (5,5) with heights 60..64 span 6 × 5 × 6. The 30 shown as volume
        // is the last field of the third point.
        assertTrue(polygon.contains("[hud] 7,17 #FFE8E8E8 Polygon, 3 points: 6×5×6"), polygon::toString);
        assertTrue(polygon.contains("[hud] 7,27 #FFE8E8E8 Volume: 30 blocks"));
        List<String> cylinder = Game.run("cui s|cylinder", "cui cyl|10|64|10|3.5|2.5", "cui mm|64|66", "tick", "frame");
        assertTrue(cylinder.contains("[hud] 7,17 #FFE8E8E8 Cylinder r 3.5×2.5, height 3"), cylinder::toString);
        List<String> ellipsoid = Game.run("cui s|ellipsoid", "cui e|0|10|64|10", "cui e|1|3|2|4", "tick", "frame");
        assertTrue(ellipsoid.contains("[hud] 7,17 #FFE8E8E8 Ellipsoid r 3.0×2.0×4.0"), ellipsoid::toString);
        // 315 equals 7 × 5 × 9, the block count of the ellipsoid's bounding box
        // (7,62,6)–(13,66,14).
        assertTrue(ellipsoid.contains("[hud] 7,27 #FFE8E8E8 Volume: 315 blocks"));
        Game.run("leave");
    }

    @Test
    void pointsFloorDecimalsAndIgnoreBadNumbersAndIndices() {
        cui("s", "cuboid");
        cui("p", "0", "1.9", "-2.5", "3");
        // Decimals are floored, so 1.9 gives 1 and -2.5 gives -3.
        assertEquals(new class_2338(1, -3, 3), SelectionTracker.get().pos1());
        cui("p", "1", "4", "x", "6");
        cui("p", "2", "4", "5", "6");
        cui("p", "1", "4", "5");
        // A non-number, an index other than 0 or 1, or a missing coordinate each leave pos2 unset,
        // while spaces around a number are trimmed.
        assertNull(SelectionTracker.get().pos2());
        cui("p", "1", " 4 ", "5", "6");
        assertEquals(new class_2338(4, 5, 6), SelectionTracker.get().pos2());
        // A new type drops the corners.
        cui("s", "cuboid");
        assertFalse(SelectionTracker.get().hasAnyPoint());
    }

    @Test
    void shapesAreCompleteOnlyWithAllTheirFields() {
        cui("s", "polygon2d");
        cui("p2", "0", "0", "0");
        cui("p2", "2", "4", "4", "12");
        // The skipped index is padded, so three points exist but the heights are missing.
        assertEquals(3, SelectionTracker.get().shape().points().size());
        assertFalse(SelectionTracker.get().isComplete());
        cui("mm", "70", "60");
        assertTrue(SelectionTracker.get().isComplete());
        // The heights arrive reversed as 70, 60 and are still accepted. The volume 12 is the last
        // field of the point at index 2.
        assertEquals(12, SelectionTracker.get().volume());
        cui("p2", "5000", "1", "1");
        cui("p2", "0", "9", "9");
        // Index 5000 is ignored, and writing index 0 again leaves a list of just that point. A p2
        // point gives x and z, with y set to 0.
        assertEquals(List.of(new class_2338(9, 0, 9)), SelectionTracker.get().shape().points());

        cui("s", "cylinder");
        cui("cyl", "1", "2", "3", "4", "wide");
        // "wide" is not a number, so the whole cyl event is dropped and no centre is set.
        assertNull(SelectionTracker.get().shape().center());
        cui("cyl", "1", "2", "3", "4", "5");
        assertFalse(SelectionTracker.get().isComplete());
        cui("mm", "0", "9");
        assertTrue(SelectionTracker.get().isComplete());

        cui("s", "ellipsoid");
        cui("e", "1", "2", "2", "2");
        // A radius without a centre is incomplete. Index 7 is ignored, and index 0 sets the
        // centre.
        assertFalse(SelectionTracker.get().isComplete());
        cui("e", "7", "1", "1", "1");
        cui("e", "0", "0.5", "1", "2");
        assertEquals(new class_243(0.5, 1, 2), SelectionTracker.get().shape().center());
        assertTrue(SelectionTracker.get().isComplete());
        // Events of another shape are ignored.
        cui("mm", "0", "5");
        assertNull(SelectionTracker.get().shape().minY());
    }

    @Test
    void wandClicksCountOnlyUntilTheServerSpeaksAndPreviewsHoldBackItsAnswers() {
        SelectionTracker.onWandClick(0, new class_2338(1, 2, 3));
        assertEquals(new class_2338(1, 2, 3), SelectionTracker.get().pos1());
        cui("s", "cuboid");
        SelectionTracker.onWandClick(1, new class_2338(4, 5, 6));
        // Once a CUI event has arrived, wand clicks no longer set points.
        assertNull(SelectionTracker.get().pos2());

        Selection preview = new Selection("cuboid", new class_2338(0, 0, 0), new class_2338(1, 1, 1), null);
        SelectionTracker.applyPreview(preview, 60_000);
        cui("p", "0", "9", "9", "9");
        // While the preview is held, a server point leaves the preview in place.
        assertEquals(preview, SelectionTracker.get());
    }
}
