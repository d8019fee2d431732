/* Stand-in for malilib: sees mouse wheel turns and button presses before the game; true consumes them. */
package fi.dy.masa.malilib.hotkeys;

import net.minecraft.class_11909;

public interface IMouseInputHandler {
    boolean onMouseScroll(double mouseX, double mouseY, double amount);

    boolean onMouseClick(class_11909 click, boolean pressed);
}
