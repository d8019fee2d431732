package dev.ellerex.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;
import dev.ellerex.selection.SelectionTracker;

import java.util.List;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class WandClickTest {
    @Test
    void wandClicksSetThePointsLocallyAndFarOnesByCommand() {
        Game.run("join server", "hold minecraft:wooden_axe", "block 2 63 3 minecraft:stone", "target 2 63 3 up");
        // A block in reach: tracked locally, and the click still reaches the game.
        assertEquals(List.of("[game] left click on 2,63,3"), Game.run("click left"));
        assertEquals(new class_2338(2, 63, 3), SelectionTracker.get().pos1());

        // Nothing in reach: the ray finds a block further away and the point is set by command.
        Game.run("block 0 65 40 minecraft:stone", "target none", "look 0 0");
        assertEquals(List.of("[command] //pos2 0,65,40"), Game.run("click right"));
        assertEquals(new class_2338(0, 65, 40), SelectionTracker.get().pos2());
        Configs.Generic.FAR_SELECT_DISTANCE.setIntegerValue(30);
        assertEquals(List.of("[game] right click"), Game.run("click right"));
        Configs.Generic.FAR_SELECT_DISTANCE.setIntegerValue(160);

        // Another item, or an open screen, leaves clicks alone.
        Game.run("leave", "join server", "hold minecraft:stone", "block 2 63 3 minecraft:stone", "target 2 63 3 up");
        assertEquals(List.of("[game] left click on 2,63,3"), Game.run("click left"));
        assertNull(SelectionTracker.get().pos1());
        Game.run("hold minecraft:wooden_axe", "press G");
        Game.run("click left 5 5");
        assertNull(SelectionTracker.get().pos1());
        assertTrue(Game.run("key ESCAPE down").contains("[screen] none"));
        Game.run("leave");
    }
}
