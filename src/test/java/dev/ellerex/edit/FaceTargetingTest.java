/*
 * Tests how FaceTargeting picks the selection face an edit acts on, for an entity placed with a
 * position, yaw and pitch. lookDirection turns the look into a horizontal direction, or into up or
 * down past a pitch threshold. For cylinder selections, targetFace picks a cap for some actions;
 * in crosshair mode it traces the look ray against the box. The face mode is set back to the look
 * direction after each test, since the config is static.
 */
package dev.ellerex.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ellerex.config.Configs;
import dev.ellerex.config.FaceMode;
import dev.ellerex.selection.Selection;
import dev.ellerex.selection.ShapeData;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FaceTargetingTest {
    /**
     * A cuboid from 0,60,0 to 9,69,9; the south face the crosshair test hits lies at z = 10.
     */
    private static final Selection BOX = new Selection("cuboid", new class_2338(0, 60, 0), new class_2338(9, 69, 9), null);

    private static class_1297 at(double x, double y, double z, float yaw, float pitch) {
        // The entity is built without a world; only its position and rotation are set.
        class_1297 e = new class_1297(UUID.randomUUID(), null);
        e.setPos(x, y, z);
        e.setRotation(yaw, pitch);
        return e;
    }

    @AfterEach
    void lookMode() { Configs.Generic.FACE_MODE.setOptionListValue(FaceMode.LOOK_DIRECTION); }

    @Test
    void lookDirectionTurnsVerticalAtTheThresholdInclusive() {
        // Pitch 55 already gives down while 54.9 stays horizontal (south), so the threshold
        // includes 55.
        assertEquals(class_2350.field_11033, FaceTargeting.lookDirection(at(0, 0, 0, 0, 55)));
        assertEquals(class_2350.field_11035, FaceTargeting.lookDirection(at(0, 0, 0, 0, 54.9f)));
        assertEquals(class_2350.field_11036, FaceTargeting.lookDirection(at(0, 0, 0, 0, -55)));
        // Yaw 90 looks west. Yaw -100 is 260 after wrapping, nearest to east, and pitch 30 stays
        // below the threshold.
        assertEquals(class_2350.field_11039, FaceTargeting.lookDirection(at(0, 0, 0, 90, 0)));
        assertEquals(class_2350.field_11034, FaceTargeting.lookDirection(at(0, 0, 0, -100, 30)));
    }

    @Test
    void polygonsAndCylindersTargetACapByThePitchSign() {
        Selection cylinder = new Selection("cylinder", null, null, null, ShapeData.EMPTY);
        // For the cylinder, RESIZE and BOTH_SIDES pick the top for a negative pitch and the bottom
        // otherwise, zero included; MOVE keeps the horizontal look direction, west.
        assertEquals(class_2350.field_11036, FaceTargeting.targetFace(at(0, 0, 0, 90, -1), cylinder, 1, EditAction.RESIZE));
        assertEquals(class_2350.field_11033, FaceTargeting.targetFace(at(0, 0, 0, 90, 0), cylinder, 1, EditAction.BOTH_SIDES));
        assertEquals(class_2350.field_11039, FaceTargeting.targetFace(at(0, 0, 0, 90, 0), cylinder, 1, EditAction.MOVE));
    }

    @Test
    void theCrosshairPicksTheFaceHitFromOutsideAndTheExitFaceFromInside() {
        // Only crosshair mode traces the ray against the box; lookMode restores the mode
        // afterwards.
        Configs.Generic.FACE_MODE.setOptionListValue(FaceMode.CROSSHAIR);
        // From the south, looking north and a little down: the south face (z = 10) is hit.
        assertEquals(class_2350.field_11035, FaceTargeting.targetFace(at(5, 63, 20, 180, 10), BOX, 1));
        // From above, looking steeply down: the top.
        assertEquals(class_2350.field_11036, FaceTargeting.targetFace(at(5, 80, 5, 0, 80), BOX, 1));
        // From inside, looking east: the ray leaves through the east face, though the look says down.
        assertEquals(class_2350.field_11034, FaceTargeting.targetFace(at(2, 63, 5, -90, 20), BOX, 1));
        // A miss falls back to the look direction.
        assertEquals(class_2350.field_11043, FaceTargeting.targetFace(at(50, 63, 50, 180, 0), BOX, 1));
    }
}
