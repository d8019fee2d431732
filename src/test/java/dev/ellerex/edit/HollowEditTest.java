package dev.ellerex.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;

import it.unimi.dsi.fastutil.longs.LongArrayList;

import java.util.List;
import java.util.Set;
import java.util.function.LongPredicate;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class HollowEditTest {
    /** The menu's hollow with a thickness. */
    private static List<String> hollow(int thickness) {
        List<String> out = new java.util.ArrayList<>(Game.run("press G", "click left 214 181"));
        out.addAll(Game.run("key BACKSPACE down", "key BACKSPACE up", "type " + thickness, "key ENTER down", "key ENTER up", "tick 2"));
        return out.stream().filter(l -> !l.startsWith("[screen]")).toList();
    }

    @Test
    void inSingleplayerTheSessionsRegionIsHollowedAndCanBeUndone() {
        Game.run("join singleplayer", "hold minecraft:wooden_axe", "fill 0 64 0 6 70 6 minecraft:stone", "tick 11", "we sel 0 64 0 6 70 6");
        // Thickness 2 keeps two layers: the 3 x 3 x 3 core goes.
        assertEquals(List.of("[overlay] Hollowed: 27 blocks cleared"), hollow(2));
        assertEquals(List.of("[block] 3,67,3 minecraft:air", "[block] 1,65,1 minecraft:stone"), Game.run("get 3 67 3", "get 1 65 1"));
        assertEquals(List.of("[overlay] Nothing to hollow"), hollow(2));
        assertEquals(List.of("[overlay] Too thin to hollow with walls 4 thick: every side must be more than 8"), hollow(4));
        Game.run("we undo");
        assertEquals(List.of("[block] 3,67,3 minecraft:stone"), Game.run("get 3 67 3"));
        Game.run("we sel 0 0 0 200 99 199");
        assertEquals(List.of("[overlay] Too big to hollow: at most 4000000 blocks"), hollow(1));
        Game.run("leave");
    }

    @Test
    void onAServerASolidShellIsClearedInsideElseTheServerHollows() {
        Game.run("join server", "hold minecraft:wooden_axe", "fill 0 64 0 4 68 4 minecraft:stone", "cui s|cuboid", "cui p|0|0|64|0|-1",
                "cui p|1|4|68|4|125", "tick 10");
        assertEquals(List.of("[command] //inset 1", "[command] //set air", "[command] //outset 1"), hollow(1));
        Game.run("block 0 66 2 minecraft:water");
        assertEquals(List.of("[command] //hollow 1"), hollow(1));
        assertEquals(List.of("[overlay] Too thin to hollow with walls 3 thick: every side must be more than 6"), hollow(3));
        Game.run("cui s|ellipsoid", "cui e|0|2|66|2", "cui e|1|2|2|2", "tick");
        assertEquals(List.of("[command] //hollow 5"), hollow(5));
        Game.run("leave");
    }

    @Test
    void blocksToClearKeepsTheShellAndAirReachingItButNotSealedPockets() {
        // A 7 x 7 x 7 cube: solid, with a sealed air pocket in the middle and an air tunnel from the edge.
        LongArrayList region = new LongArrayList();
        for (class_2338 p : class_2338.method_10097(new class_2338(0, 0, 0), new class_2338(6, 6, 6))) region.add(p.method_10063());
        LongPredicate contains = l -> Math.max(Math.max(Math.abs(class_2338.method_10061(l) - 3), Math.abs(class_2338.method_10071(l) - 3)),
                Math.abs(class_2338.method_10083(l) - 3)) <= 3;
        Set<Long> airCells = Set.of(class_2338.method_10064(3, 3, 3), class_2338.method_10064(0, 3, 3), class_2338.method_10064(1, 3, 3));
        LongPredicate air = airCells::contains;
        // Thickness 1: the 5 x 5 x 5 inside less its two air cells and the five solid ones touching the tunnel.
        assertEquals(125 - 2 - 5, HollowEdit.blocksToClear(region, contains, air, 1).size());
        // Thickness 2: the 3 x 3 x 3 core less the sealed centre and the five cells within two of the tunnel.
        assertEquals(27 - 1 - 5, HollowEdit.blocksToClear(region, contains, air, 2).size());
        assertTrue(HollowEdit.blocksToClear(region, contains, air, 3).isEmpty());
    }
}
