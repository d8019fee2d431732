/*
 * Tests how a //set of a connectable block goes out, depending on the world and a config switch.
 * In singleplayer the set runs on the server, and the fences in the selection take their
 * neighbours' connections. With AUTO_CONNECT off, or on a server, the plain command is sent
 * instead. SET_FENCE drives the menus: it opens the radial menu, picks the block by typing its
 * name, and confirms twice with ENTER.
 */
package dev.ellerex.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;

import java.util.List;

import org.junit.jupiter.api.Test;

class AutoConnectTest {
    /**
     * Each ENTER is a down and an up event; the expected screen list shows the first pair leaving
     * the picker and the second leaving the state screen.
     */
    private static final String[] SET_FENCE = {"press G", "click left 214 59", "type oak fence", "key ENTER down", "key ENTER up",
            "key ENTER down", "key ENTER up"};

    @Test
    void inSingleplayerAConnectableBlocksCommandRunsOnTheServerAndItsBlocksConnect() {
        // The stone at 0,64,1 and the fence at 3,64,1 lie outside the selected row from 0 to 2 at
        // z 0. The first fence connects south to the stone, and the outside fence keeps its own
        // state.
        Game.run("join singleplayer", "hold minecraft:wooden_axe", "fill 0 64 0 3 64 0 minecraft:oak_fence", "block 0 64 1 minecraft:stone",
                "block 3 64 1 minecraft:oak_fence[north=true]", "tick 11", "we sel 0 64 0 2 64 0", "tick");
        assertEquals(List.of("[screen] RadialMenuScreen", "[screen] BlockPickerScreen", "[screen] BlockStateScreen", "[screen] none"),
                Game.run(SET_FENCE));
        // The command reaches the server only on the following tick, hence the separate tick run.
        assertEquals(List.of("[server] //set minecraft:oak_fence"), Game.run("tick"));
        // In the selection each fence takes its neighbours; the one outside is left as it was.
        assertEquals(List.of("[block] 0,64,0 minecraft:oak_fence[north=false,east=true,west=false,south=true,waterlogged=false]",
                "[block] 1,64,0 minecraft:oak_fence[north=false,east=true,west=true,south=false,waterlogged=false]",
                "[block] 3,64,1 minecraft:oak_fence[north=true,east=false,west=false,south=false,waterlogged=false]"),
                Game.run("get 0 64 0", "get 1 64 0", "get 3 64 1"));

        // Turned off, the plain command goes out.
        Configs.Generic.AUTO_CONNECT.setBooleanValue(false);
        assertTrue(Game.run(SET_FENCE).contains("[command] //set minecraft:oak_fence"));
        assertFalse(Game.run("tick").contains("[server] //set minecraft:oak_fence"));
        // The switch is set back before leaving, since the config is static and later code in this
        // process reads it.
        Configs.Generic.AUTO_CONNECT.setBooleanValue(true);
        Game.run("leave");
    }

    @Test
    void onAServerThePlainCommandGoesOut() {
        // The cui lines give the selection from 0,64,0 to 2,64,0, as a server would.
        Game.run("join server", "hold minecraft:wooden_axe", "cui s|cuboid", "cui p|0|0|64|0|-1", "cui p|1|2|64|0|3", "tick");
        // AutoConnect.available() is false on a server, so SET_FENCE must send the plain command.
        assertFalse(AutoConnect.available());
        assertTrue(Game.run(SET_FENCE).contains("[command] //set minecraft:oak_fence"));
        Game.run("leave");
    }
}
