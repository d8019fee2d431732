package dev.ellerex.input;

import dev.ellerex.ElleRex;

import fi.dy.masa.malilib.event.InputEventHandler;

/**
 * Runs malilib's key dispatch early, before other mods' key listeners see the
 * event, and remembers the dispatched event so the later regular dispatch can
 * recognise it as already handled.
 */
public final class EarlyKeys {

    private EarlyKeys() {}

    private static net.minecraft.class_11908 handledEvent;
    private static int handledAction;

    /** @return whether malilib consumed the key */
    public static boolean handle(long window, int action, net.minecraft.class_11908 event) {
        // Cleared first, so a call that fails or comes from another window leaves nothing for
        // alreadyHandled to match.
        handledEvent = null;
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        // Events from any window other than the game's own are not dispatched here.
        if (mc == null || mc.method_22683() == null
                || window != mc.method_22683().method_4490()) return false;
        boolean consumed;
        try {
            consumed = ((InputEventHandler) InputEventHandler.getInputManager())
                    .onKeyInput(event, action, mc);
        } catch (RuntimeException e) {
            // Never break key input just because our early layer failed.
            ElleRex.LOGGER.warn("[keys] early key dispatch failed, falling back to malilib's own hook", e);
            return false;
        }
        // Recorded after every completed dispatch, consumed or not, so the regular dispatch skips
        // it either way.
        handledEvent = event;
        handledAction = action;
        if (Hotkeys.debug()) Hotkeys.debugLog("early dispatch (before other mods): "
                + Hotkeys.keyName(event.comp_4795())
                + (action == 0 ? " UP" : " DOWN") + " -> malilib consumed=" + consumed);
        return consumed;
    }

    /** One-shot check whether this event was already dispatched by {@link #handle}. */
    public static boolean alreadyHandled(net.minecraft.class_11908 event, int action) {
        // Matches only the very same event object with the same action. The record is cleared on a
        // match, so a second check returns false.
        if (event != null && event == handledEvent && action == handledAction) {
            handledEvent = null;
            return true;
        }
        return false;
    }
}
