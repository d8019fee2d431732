/* Stand-in for the game (Minecraft): the keyboard callback. malilib's hook runs at its head, then the open screen or the game takes the key. */
package net.minecraft;

import fi.dy.masa.malilib.event.InputEventHandler;

public class class_309 {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_F1 = 290;
    public static final int KEY_F3 = 292;

    /** A key goes down (action 1), repeats (2) or comes up (0). */
    public void method_1466(long window, int action, class_11908 input) {
        class_310 mc = class_310.method_1551();
        if (window != mc.method_22683().method_4490()) return;
        mc.method_22683().setKeyDown(input.comp_4795(), action != 0);
        // malilib's keyboard hook, as its mixin at the head of this callback would run it.
        if (InputEventHandler.getInputManager().onKeyInput(input, action, mc)) return;
        if (action == 0) return;
        if (mc.field_1755 != null) {
            mc.field_1755.method_25404(input);
        } else if (input.comp_4795() == KEY_F1) {
            mc.field_1690.field_1842 = !mc.field_1690.field_1842;
        } else if (input.comp_4795() == KEY_F3) {
            mc.field_61504.toggleFull();
        }
    }

    /** A character is typed; the open screen's focused widget takes it. */
    public void charTyped(long window, int codePoint) {
        class_310 mc = class_310.method_1551();
        if (window == mc.method_22683().method_4490() && mc.field_1755 != null) mc.field_1755.charTyped(codePoint);
    }
}
