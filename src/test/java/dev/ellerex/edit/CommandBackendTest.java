package dev.ellerex.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;

import java.util.List;

import net.minecraft.class_2350;

import org.junit.jupiter.api.Test;

class CommandBackendTest {
    private static final class_2350 EAST = class_2350.field_11034;
    private static final class_2350 WEST = class_2350.field_11039;

    @Test
    void theCommandTextForEachActionFaceAndSign() {
        assertEquals("/expand 2 east", CommandBackend.command(EditAction.RESIZE, EAST, 2));
        assertEquals("/contract 2 west", CommandBackend.command(EditAction.RESIZE, EAST, -2));
        assertEquals("/shift 3 up", CommandBackend.command(EditAction.MOVE, class_2350.field_11036, 3));
        assertEquals("/shift 3 down", CommandBackend.command(EditAction.MOVE, class_2350.field_11036, -3));
        assertEquals("/expand 1 1 north", CommandBackend.command(EditAction.BOTH_SIDES, class_2350.field_11043, 1));
        assertEquals("/contract 4 4 north", CommandBackend.command(EditAction.BOTH_SIDES, class_2350.field_11043, -4));
    }

    @Test
    void editsFoldPerActionAndFaceAndGoOutWhenTheDelayHasPassed() throws InterruptedException {
        Game.run("join server");
        CommandBackend backend = new CommandBackend();
        Configs.Generic.COMMAND_DELAY_MS.setIntegerValue(100);
        assertTrue(Game.capture(() -> {
            backend.submit(EditAction.RESIZE, EAST, 1);
            backend.submit(EditAction.RESIZE, EAST, 2);
            backend.tick();
        }).isEmpty());
        Thread.sleep(120);
        assertEquals(List.of("[command] //expand 3 east"), Game.capture(backend::tick));
        // Another face sends the pending total at once; a total of zero sends nothing.
        assertEquals(List.of("[command] //contract 1 west"), Game.capture(() -> {
            backend.submit(EditAction.RESIZE, EAST, -1);
            backend.submit(EditAction.RESIZE, WEST, 1);
            backend.submit(EditAction.RESIZE, WEST, -1);
        }));
        Thread.sleep(120);
        assertTrue(Game.capture(backend::tick).isEmpty());
        assertEquals(1600, backend.previewHoldMillis());
        Configs.Generic.COMMAND_DELAY_MS.setIntegerValue(0);
        assertEquals(List.of("[command] //shift 2 east"), Game.capture(() -> backend.submit(EditAction.MOVE, EAST, 2)));
        Configs.Generic.COMMAND_DELAY_MS.setIntegerValue(250);
    }
}
