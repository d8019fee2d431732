/* Stand-in for malilib: a plain button with a text label; a width of -1 fits the label. */
package fi.dy.masa.malilib.gui.button;

import net.minecraft.class_310;

public class ButtonGeneric extends ButtonBase {
    public ButtonGeneric(int x, int y, int width, int height, String text) {
        super(x, y, width < 0 ? class_310.method_1551().field_1772.method_1727(text) + 10 : width, height, text);
    }
}
