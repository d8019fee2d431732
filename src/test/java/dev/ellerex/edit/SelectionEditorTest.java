/*
 * Checks SelectionEditor against the static state it shares with SelectionTracker and the STEP
 * config. It covers walking the step ladder, clamping shrinks to what the cuboid can lose, and
 * refusing resizes of a polygon selection while still allowing moves. Each test starts from the
 * same freshly built cuboid with the step at 1, so edits made in one test do not carry into the
 * next.
 */
package dev.ellerex.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.config.Configs;
import dev.ellerex.selection.SelectionTracker;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SelectionEditorTest {
    private static final class_2350 EAST = class_2350.field_11034;

    @BeforeEach
    void cuboidFourWide() {
        // Reset first and pin the step to 1: the tracker and STEP are static, and the tests below
        // change both.
        SelectionTracker.reset();
        Configs.Internal.STEP.setIntegerValue(1);
        // Wand clicks 0 and 1 set the two corners, giving a cuboid 4 wide (0 to 3) and 7 tall (64
        // to 70).
        SelectionTracker.onWandClick(0, new class_2338(0, 64, 0));
        SelectionTracker.onWandClick(1, new class_2338(3, 70, 0));
    }

    /**
     * Sets the rung to start from, moves it by the given notches, and returns the step that
     * results.
     */
    private static int step(int from, int notches) {
        Configs.Internal.STEP.setIntegerValue(from);
        SelectionEditor.changeStep(notches);
        return SelectionEditor.step();
    }

    @Test
    void theStepWalksTheLadderAndStopsAtItsEnds() {
        // The ends hold: three notches down from 1 stay at 1, and one notch up from 64 stays at
        // 64.
        assertEquals(2, step(1, 1));
        assertEquals(1, step(1, -3));
        assertEquals(16, step(10, 5));
        assertEquals(64, step(64, 1));
        // A step between rungs moves from the rung above it.
        assertEquals(10, step(6, 1));
        assertEquals(5, step(6, -1));
        // A value above the top rung falls to 32 after one notch down.
        assertEquals(32, step(100, -1));
    }

    @Test
    void shrinksAreClampedToWhatTheSelectionAllows() {
        Configs.Internal.STEP.setIntegerValue(5);
        // With step 5, a shrink of the 4-wide cuboid can lose only 3 blocks, so the feedback
        // reports -3 and the max corner drops to 0 on that axis.
        SelectionEditor.edit(EditAction.RESIZE, EAST, -1);
        assertEquals(-3, SelectionEditor.lastFeedback().amount());
        assertEquals(0, SelectionTracker.get().max().method_10263());
        // Both sides: each may take half of what the axis can lose; y has 7 blocks, so 3 a side.
        SelectionEditor.edit(EditAction.BOTH_SIDES, class_2350.field_11036, -1);
        // Seven blocks can lose 6, so the min corner rises from 64 to 67 and the max corner falls
        // from 70 to 67.
        assertEquals(-3, SelectionEditor.lastFeedback().amount());
        assertEquals(67, SelectionTracker.get().min().method_10264());
        assertEquals(67, SelectionTracker.get().max().method_10264());
        // Nothing left: refused as blocked, not unsupported.
        SelectionEditor.edit(EditAction.RESIZE, EAST, -1);
        // The east axis is down to a single block here, so the blocked flag is set.
        assertTrue(SelectionEditor.lastFeedback().blocked());
        assertFalse(SelectionEditor.lastFeedback().unsupported());
    }

    @Test
    void polygonsMoveButTakeNoResize() {
        SelectionTracker.reset();
        // A polygon2d selection is built from CUI events: the type, three points, and then a
        // height range of 60 to 62.
        SelectionTracker.onCuiEvent("s", List.of("polygon2d"));
        SelectionTracker.onCuiEvent("p2", List.of("0", "0", "0"));
        SelectionTracker.onCuiEvent("p2", List.of("1", "4", "0"));
        SelectionTracker.onCuiEvent("p2", List.of("2", "4", "4"));
        SelectionTracker.onCuiEvent("mm", List.of("60", "62"));
        SelectionEditor.edit(EditAction.RESIZE, EAST, 1);
        // The resize is refused as unsupported and moves nothing, while supports() still allows a
        // move.
        assertTrue(SelectionEditor.lastFeedback().unsupported());
        assertEquals(0, SelectionEditor.lastFeedback().amount());
        assertFalse(SelectionEditor.supports(SelectionTracker.get(), EditAction.BOTH_SIDES, EAST));
        assertTrue(SelectionEditor.supports(SelectionTracker.get(), EditAction.MOVE, EAST));
    }
}
