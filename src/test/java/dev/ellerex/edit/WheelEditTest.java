/*
 * Tests editing a selection with the mouse wheel, driving a scripted game through Game.run, whose
 * returned lines are the commands, chat, HUD and game events each step produced. On a server,
 * notches change the client's preview at once and fold into one WorldEdit command, sent after
 * COMMAND_DELAY_MS with its chat echo hidden. Modifier keys choose between moving, editing both
 * faces, and walking the step ladder. In singleplayer the session's region is edited directly, and
 * the tracker follows the server's CUI updates. Static configs changed along the way are set back
 * before leaving.
 */
package dev.ellerex.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.fabric.FabricAdapter;
import com.sk89q.worldedit.fabric.FabricPlayer;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;

import dev.ellerex.Game;
import dev.ellerex.config.Configs;
import dev.ellerex.selection.SelectionTracker;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class WheelEditTest {
    private static final String CUBOID = "cui s|cuboid";

    /**
     * HUD lines drawn at x 7 in one frame, where the refusal messages appear.
     */
    private static List<String> hud() { return Game.run("frame").stream().filter(l -> l.startsWith("[hud] 7,")).toList(); }

    @Test
    void onAServerTheNotchesOfOneEditFoldIntoOneQuietCommandAfterTheDelay() {
        Configs.Hud.SHORTCUT_PANEL.setBooleanValue(false);
        // A cuboid from (0,64,0) to (4,66,4) is announced by CUI; with this look, the wheel acts
        // on the south face.
        Game.run("join server", "hold minecraft:wooden_axe", CUBOID, "cui p|0|0|64|0|-1", "cui p|1|4|66|4|75", "tick", "look 0 0");
        // +1, +1, -3 on the south face: the preview shows at once, one contract goes out after the delay.
        assertTrue(Game.run("scroll 1", "scroll 1", "scroll -3", "tick").isEmpty());
        // The net change is -1, and the preview's max corner already reads 3 on z.
        assertEquals(new class_2338(4, 66, 3), SelectionTracker.get().max());
        // The 300 ms wait outlasts the 250 ms delay that is restored at the end, so the folded
        // edit goes out exactly once.
        assertEquals(List.of("[command] //contract 1 north"), Game.run("wait 300", "tick"));
        // The echo of the sent command is hidden, while other chat passes through.
        assertEquals(List.of("[chat hidden] Region contracted 1 block.", "[chat] hello"),
                Game.run("message Region contracted 1 block.", "message hello"));
        // Notches that add up to nothing send nothing.
        assertTrue(Game.run("scroll 1", "scroll -1", "wait 300", "tick").isEmpty());
        // Ctrl moves, Shift moves both faces; another edit sends the pending one first.
        assertEquals(List.of("[command] //expand 1 south"), Game.run("scroll 1", "key LEFT_CONTROL down", "scroll 1", "key LEFT_CONTROL up"));
        // Starting the Shift edit in turn sends the pending move.
        assertEquals(List.of("[command] //shift 1 south"), Game.run("key LEFT_SHIFT down", "scroll -1", "key LEFT_SHIFT up"));
        Configs.Generic.COMMAND_DELAY_MS.setIntegerValue(0);
        // With no delay, the next tick sends the pending both-faces contract.
        assertEquals(List.of("[command] //contract 1 1 south"), Game.run("tick"));
        // Inverted, a notch up shrinks; Alt walks the step ladder instead of editing.
        Configs.Generic.INVERT_SCROLL.setBooleanValue(true);
        // The delay is still 0, so this command goes out at once.
        assertEquals(List.of("[command] //contract 1 north"), Game.run("scroll 1"));
        Configs.Generic.INVERT_SCROLL.setBooleanValue(false);
        assertTrue(Game.run("key LEFT_ALT down", "scroll 1", "scroll 1", "key LEFT_ALT up").isEmpty());
        // Two Alt notches moved the step from 1 to 3, and the next edit uses it.
        assertEquals(3, SelectionEditor.step());
        assertEquals(List.of("[command] //expand 3 south"), Game.run("scroll 1"));
        Configs.Internal.STEP.setIntegerValue(1);

        // Refusals show on the HUD: nothing left to shrink, or an odd resize of an ellipsoid.
        Game.run("wait 1800", CUBOID, "cui p|0|0|64|0|-1", "cui p|1|4|66|0|5", "tick");
        List<String> refused = Game.run("scroll -1");
        assertTrue(refused.isEmpty(), refused::toString);
        assertTrue(hud().contains("[hud] 7,37 #FFFFB347 Can't shrink any further"), hud()::toString);
        // An ellipsoid refuses a resize of 1 but takes one of 2, as the assertions below show.
        Game.run("cui s|ellipsoid", "cui e|0|0|64|0", "cui e|1|3|3|3", "tick");
        assertTrue(Game.run("scroll 1").isEmpty());
        assertTrue(hud().contains("[hud] 7,47 #FFFFB347 This selection can't take that edit"), hud()::toString);
        Configs.Internal.STEP.setIntegerValue(2);
        assertEquals(List.of("[command] //expand 2 south"), Game.run("scroll 1"));
        Configs.Internal.STEP.setIntegerValue(1);

        // Without a usable selection the wheel passes on, or is kept.
        Game.run("leave", "join server", "hold minecraft:wooden_axe");
        // After rejoining there is no selection, so the notch reaches the game and changes the
        // hotbar slot.
        assertEquals(List.of("[game] hotbar slot 8"), Game.run("scroll 1"));
        Configs.Generic.PASS_SCROLL_WITHOUT_SELECTION.setBooleanValue(false);
        // With passing switched off, the wheel is kept and nothing happens.
        assertTrue(Game.run("hold minecraft:wooden_axe", "scroll 1").isEmpty());
        Configs.Generic.PASS_SCROLL_WITHOUT_SELECTION.setBooleanValue(true);
        // The delay is set back to 250 ms, which the 300 ms waits above outlast.
        Configs.Generic.COMMAND_DELAY_MS.setIntegerValue(250);
        Game.run("leave");
    }

    @Test
    void inSingleplayerTheSessionsRegionIsEditedAndTheClientHearsItByCui() throws Exception {
        // A WorldEdit selection from (0,64,0) to (4,66,4), made by command on the integrated
        // server.
        Game.run("join singleplayer", "hold minecraft:wooden_axe", "tick 11", "we sel 0 64 0 4 66 4", "tick", "look 0 0");
        // Two notches expand the south face from 4 to 6. Looking down with Shift then contracts
        // both vertical faces by 1, so 64 to 66 becomes 65. No command line appears, because the
        // region is edited directly.
        assertTrue(Game.run("scroll 2", "key LEFT_SHIFT down", "look 0 80", "scroll -1", "key LEFT_SHIFT up").isEmpty());
        Game.run("tick");
        // Reads the server-side session's region to confirm the edit landed there.
        FabricPlayer actor = FabricAdapter.adaptPlayer(class_310.method_1551().serverPlayer());
        Region region = WorldEdit.getInstance().getSessionManager().get(actor).getRegionSelector(actor.getWorld()).getRegion();
        assertEquals(BlockVector3.at(0, 65, 0), region.getMinimumPoint());
        assertEquals(BlockVector3.at(4, 65, 6), region.getMaximumPoint());
        // Once the short preview hold is over, what shows is what the server said.
        Game.run("wait 450", "tick");
        assertEquals(new class_2338(0, 65, 0), SelectionTracker.get().min());
        assertEquals(new class_2338(4, 65, 6), SelectionTracker.get().max());
        // The tracker's corners now come from a recent server update rather than the preview.
        assertTrue(SelectionTracker.millisSinceServerUpdate() < 1000);
        Game.run("leave");
    }
}
