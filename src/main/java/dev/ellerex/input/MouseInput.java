package dev.ellerex.input;

import dev.ellerex.config.Configs;
import dev.ellerex.selection.Selection;
import dev.ellerex.selection.SelectionTracker;

import fi.dy.masa.malilib.gui.GuiBase;
import fi.dy.masa.malilib.hotkeys.IMouseInputHandler;

/**
 * Wand mouse handling: scroll to resize, ctrl+scroll to move, shift+scroll to
 * change both sides at once, alt+scroll to change the step. Left and right
 * clicks set pos1 and pos2.
 */
public class MouseInput implements IMouseInputHandler {
    public static final MouseInput INSTANCE = new MouseInput();

    @Override
    public boolean onMouseScroll(double mouseX, double mouseY, double amount) {
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        // Scrolling is handled only in a world, with a player and no screen open.
        if (mc.field_1755 != null || mc.field_1724 == null || mc.field_1687 == null) return false;
        // With scroll editing off, alt-stepping and anchor nudging are off too.
        if (!Configs.Generic.SCROLL_EDIT.getBooleanValue()) return false;
        if (!dev.ellerex.util.Wand.isHeld(mc.field_1724)) return false;

        // Truncates toward zero, so a small non-zero amount still counts as one notch of its sign.
        // For example, 0.4 becomes 1, -0.3 becomes -1 and 2.7 becomes 2.
        int notches = (int) amount;
        if (notches == 0) notches = amount > 0 ? 1 : -1;
        // Inverted after rounding, so stepping, nudging and editing all see the same sign.
        if (Configs.Generic.INVERT_SCROLL.getBooleanValue()) notches = -notches;

        // Alt + scroll steps through the step presets — always, including mid
        // anchor placement.
        if (GuiBase.isAltDown()) {
            dev.ellerex.edit.SelectionEditor.changeStep(notches);
            return true;
        }

        // An anchored paste preview moves along the look direction by the current step.
        if (dev.ellerex.paste.PasteAnchor.isAnchored()) {
            // The distance is notches × step, so 2 notches at step 4 move the preview 8 blocks.
            // Without a camera entity the player is used.
            dev.ellerex.paste.PasteAnchor.nudge(dev.ellerex.edit.FaceTargeting.lookDirection(
                    mc.method_1560() != null ? mc.method_1560() : mc.field_1724),
                    notches * dev.ellerex.edit.SelectionEditor.step());
            return true;
        }

        Selection selection = SelectionTracker.get();
        // Requires a complete selection in the player's current world.
        boolean editable = selection.isComplete() && selection.isIn(mc.field_1687.method_27983());
        if (!editable) {
            // No usable selection: consume the scroll unless it should pass through.
            return !Configs.Generic.PASS_SCROLL_WITHOUT_SELECTION.getBooleanValue();
        }

        // Ctrl outranks shift when both are held.
        dev.ellerex.edit.EditAction action = currentAction();
        net.minecraft.class_2350 face = targetFace(mc, selection, action);
        dev.ellerex.edit.SelectionEditor.edit(action, face, notches);
        return true;
    }

    @Override
    public boolean onMouseClick(net.minecraft.class_11909 click, boolean pressed) {
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        int button = click.method_74245();
        if (!pressed || mc.field_1755 != null || mc.field_1724 == null || mc.field_1687 == null) return false;
        if (button != 0 && button != 1) return false;
        if (!dev.ellerex.util.Wand.isHeld(mc.field_1724)) return false;
        int index = button == 0 ? 0 : 1; // 0 = pos1, 1 = pos2

        // Looking at a block in reach: track the point and let the click through.
        net.minecraft.class_239 hit = mc.field_1765;
        if (hit instanceof net.minecraft.class_3965 blockHit
                && hit.method_17783() == net.minecraft.class_239.class_240.field_1332) {
            SelectionTracker.onWandClick(index, blockHit.method_17777());
            // Returning false lets the game's normal click handling run as well.
            return false;
        }

        // No block within reach: optionally ray-cast further and set the
        // point there, consuming the click only when a block was found.
        int farRange = Configs.Generic.FAR_SELECT_DISTANCE.getIntegerValue();
        net.minecraft.class_1297 camera = mc.method_1560();
        // A distance of 0 or less turns far selection off.
        if (farRange <= 0 || camera == null) return false;
        net.minecraft.class_239 far = camera.method_5745(farRange, partialTick(mc), false);
        if (far instanceof net.minecraft.class_3965 farHit
                && far.method_17783() == net.minecraft.class_239.class_240.field_1332) {
            net.minecraft.class_2338 pos = farHit.method_17777();
            // Set the point by command, since the block is out of reach.
            dev.ellerex.util.Commands.send("/pos" + (index + 1) + " "
                    + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260());
            // The local tracker is updated as well as the command being sent.
            SelectionTracker.onWandClick(index, pos);
            return true;
        }
        return false;
    }

    public static dev.ellerex.edit.EditAction currentAction() {
        // Checked first, so ctrl wins over shift.
        if (GuiBase.isCtrlDown()) return dev.ellerex.edit.EditAction.MOVE;
        if (GuiBase.isShiftDown()) return dev.ellerex.edit.EditAction.BOTH_SIDES;
        return dev.ellerex.edit.EditAction.RESIZE;
    }

    /** The side the scroll acts on. MOVE has no side of its own (it shifts the whole
     *  region), so it uses the look direction; otherwise FaceTargeting picks the face. */
    public static net.minecraft.class_2350 targetFace(net.minecraft.class_310 mc, Selection selection,
                                                      dev.ellerex.edit.EditAction action) {
        // Camera, not player body: the ray must follow the crosshair.
        net.minecraft.class_1297 player = mc.method_1560() != null ? mc.method_1560() : mc.field_1724;
        if (action == dev.ellerex.edit.EditAction.MOVE) {
            return dev.ellerex.edit.FaceTargeting.lookDirection(player);
        }
        return dev.ellerex.edit.FaceTargeting.targetFace(player, selection,
                partialTick(mc), action);
    }

    private static float partialTick(net.minecraft.class_310 mc) {
        return mc.method_61966().method_60637(true);
    }
}
