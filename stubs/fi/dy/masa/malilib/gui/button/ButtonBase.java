/* Stand-in for malilib: a button: its label, enabled flag and action listener; it draws itself and takes clicks. */
package fi.dy.masa.malilib.gui.button;

import fi.dy.masa.malilib.gui.widgets.WidgetBase;

import net.minecraft.class_310;
import net.minecraft.class_332;

public abstract class ButtonBase extends WidgetBase {
    private final String displayString;
    private boolean enabled = true;
    private IButtonActionListener actionListener;

    protected ButtonBase(int x, int y, int width, int height, String displayString) {
        super(x, y, width, height);
        this.displayString = displayString;
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setActionListener(IButtonActionListener actionListener) { this.actionListener = actionListener; }

    /** A click on the enabled button runs its listener; true when the button took the click. */
    public boolean onMouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (!enabled || actionListener == null || !isMouseOver(mouseX, mouseY)) return false;
        actionListener.actionPerformedWithButton(this, mouseButton);
        return true;
    }

    public void render(class_332 g, int mouseX, int mouseY) {
        g.method_25294(x, y, x + width, y + height, enabled ? 0xFF404040 : 0xFF202020);
        g.method_25300(class_310.method_1551().field_1772, displayString, x + width / 2, y + (height - 8) / 2,
                enabled ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    /** One line for the screen listing: kind, label, bounds, enabled or disabled. */
    public String describe() {
        return getClass().getSimpleName() + " \"" + displayString + "\" " + bounds() + (enabled ? " enabled" : " disabled");
    }
}
