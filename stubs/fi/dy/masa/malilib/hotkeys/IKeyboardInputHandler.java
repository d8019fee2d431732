/* Stand-in for malilib: sees every key event before the keybinds; true consumes it. */
package fi.dy.masa.malilib.hotkeys;

import net.minecraft.class_11908;

public interface IKeyboardInputHandler {
    boolean onKeyInput(class_11908 event, boolean eventKeyState);
}
