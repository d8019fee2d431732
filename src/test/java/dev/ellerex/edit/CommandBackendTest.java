/*
 * Checks the command text that CommandBackend.command builds for each edit action, face and signed
 * amount.
 */
package dev.ellerex.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_2350;

import org.junit.jupiter.api.Test;

class CommandBackendTest {
    private static final class_2350 EAST = class_2350.field_11034;

    @Test
    void theCommandTextForEachActionFaceAndSign() {
        // A positive amount expands on the face. A negative one contracts by its size toward the
        // opposite direction, so -2 east becomes contract 2 west.
        assertEquals("/expand 2 east", CommandBackend.command(EditAction.RESIZE, EAST, 2));
        assertEquals("/contract 2 west", CommandBackend.command(EditAction.RESIZE, EAST, -2));
        assertEquals("/shift 3 up", CommandBackend.command(EditAction.MOVE, class_2350.field_11036, 3));
        assertEquals("/shift 3 down", CommandBackend.command(EditAction.MOVE, class_2350.field_11036, -3));
        // BOTH_SIDES writes the amount twice; its sign picks expand or contract while the
        // direction stays north.
        assertEquals("/expand 1 1 north", CommandBackend.command(EditAction.BOTH_SIDES, class_2350.field_11043, 1));
        assertEquals("/contract 4 4 north", CommandBackend.command(EditAction.BOTH_SIDES, class_2350.field_11043, -4));
    }
}
