/*
 * Tests the BlockStates helpers on blocks looked up by id after Game.boot. It covers the pattern
 * text of a state and which properties are offered for editing, with and without the connecting
 * ones hidden. It also covers the connectable check and the labels for properties and values, some
 * relative to the player's facing.
 */
package dev.ellerex.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ellerex.Game;

import java.util.List;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2769;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BlockStatesTest {
    /**
     * Runs once before the tests; the label assertions compare with text available after the boot.
     */
    @BeforeAll
    static void language() { Game.boot(); }

    private static class_2248 block(String id) { return BlockCatalog.byId(id); }

    private static class_2769<?> prop(class_2248 block, String name) {
        // Finds a property of the default state by its name; orElseThrow fails the test on a wrong
        // name.
        return block.method_9564().method_28501().stream().filter(p -> p.method_11899().equals(name)).findFirst().orElseThrow();
    }

    private static List<String> editable(String id, boolean hideConnecting) {
        return BlockStates.editable(block(id), hideConnecting).stream().map(class_2769::method_11899).toList();
    }

    @Test
    void thePatternNamesOnlyTheChangedPropertiesSortedByName() {
        class_2248 stairs = block("minecraft:oak_stairs");
        // The default state has no changed properties, so the pattern is the bare id.
        assertEquals("minecraft:oak_stairs", BlockStates.pattern(stairs.method_9564()));
        class_2680 s = BlockStates.with(BlockStates.with(stairs.method_9564(), prop(stairs, "half"), "top"), prop(stairs, "facing"), "east");
        // The properties come out in name order, facing before half, although half was set first.
        assertEquals("minecraft:oak_stairs[facing=east,half=top]", BlockStates.pattern(s));
        // up is not a stairs facing value, so with hands back the very same state object.
        assertSame(s, BlockStates.with(s, prop(stairs, "facing"), "up"));
        // For leaves, initial differs from the default state by persistent=true, which the pattern
        // then names.
        assertEquals("minecraft:oak_leaves[persistent=true]", BlockStates.pattern(BlockStates.initial(block("minecraft:oak_leaves"))));
        assertEquals(List.of("north", "south", "west", "east"), BlockStates.values(prop(stairs, "facing")));
    }

    @Test
    void editableRowsLeaveOutDerivedAndNeighbourProperties() {
        // With hideConnecting, stairs lose shape; without it, shape is offered as well.
        assertEquals(List.of("facing", "half", "waterlogged"), editable("minecraft:oak_stairs", true));
        assertEquals(List.of("facing", "half", "shape", "waterlogged"), editable("minecraft:oak_stairs", false));
        // Fences and walls keep only waterlogged once their side connections are hidden.
        assertEquals(List.of("waterlogged"), editable("minecraft:oak_fence", true));
        assertEquals(List.of("waterlogged"), editable("minecraft:cobblestone_wall", true));
        // The gate keeps facing, open and powered, but not in_wall.
        assertEquals(List.of("facing", "open", "powered"), editable("minecraft:oak_fence_gate", true));
        assertEquals(List.of("persistent", "waterlogged"), editable("minecraft:oak_leaves", false));
        // Water offers no editable properties at all.
        assertEquals(List.of(), editable("minecraft:water", false));
        // connectable holds for the fence gate but not for leaves.
        assertTrue(BlockStates.connectable(block("minecraft:oak_fence_gate")));
        assertFalse(BlockStates.connectable(block("minecraft:oak_leaves")));
    }

    @Test
    void labelsAreRelativeToThePlayersFacingOrTranslatedOrHumanized() {
        class_2350 south = class_2350.field_11035;
        class_2248 stairs = block("minecraft:oak_stairs");
        // For a player facing south, a north facing reads Toward you and west reads Right; without
        // a facing, west is just West.
        assertEquals("Toward you", BlockStates.valueLabel(prop(stairs, "facing"), "north", south).getString());
        assertEquals("Right", BlockStates.valueLabel(prop(stairs, "facing"), "west", south).getString());
        assertEquals("West", BlockStates.valueLabel(prop(stairs, "facing"), "west").getString());
        assertEquals("Top", BlockStates.valueLabel(prop(stairs, "half"), "top", south).getString());
        // The shape value comes back as its raw name, straight.
        assertEquals("straight", BlockStates.valueLabel(prop(stairs, "shape"), "straight").getString());
        class_2769<?> axis = prop(block("minecraft:oak_log"), "axis");
        // For a player facing south, log axis z reads Depth, x reads Sideways and y reads
        // Vertical.
        assertEquals("Depth", BlockStates.valueLabel(axis, "z", south).getString());
        assertEquals("Sideways", BlockStates.valueLabel(axis, "x", south).getString());
        assertEquals("Vertical", BlockStates.valueLabel(axis, "y", south).getString());
        // Property labels follow the same rule: the fence's south side reads Away for a player
        // facing south, and a null facing gives the plain name.
        assertEquals("Away", BlockStates.propertyLabel(prop(block("minecraft:oak_fence"), "south"), south).getString());
        assertEquals("In wall", BlockStates.propertyLabel(prop(block("minecraft:oak_fence_gate"), "in_wall"), south).getString());
        assertEquals("Facing", BlockStates.propertyLabel(prop(stairs, "facing"), null).getString());
    }
}
