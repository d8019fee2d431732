/* Stand-in for the game (Minecraft): a screen: its widgets, focus, input handlers and rendering. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab and arrow keys move no focus here, and release, drag and scroll events reach no widget; the
 * game's screen moves focus with those keys and passes release and drag to the focused element and
 * scrolls to the one under the cursor.
 */
public abstract class class_437 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected final class_2561 field_22785;
    private final List<Widget> children = new ArrayList<>();
    private Widget focused;

    protected class_437(class_2561 title) { field_22785 = title; }

    /** The game opens the screen at a size. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        method_41843();
    }

    protected void method_25426() { }

    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    protected <T extends Widget> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_48265(Widget widget) { focus(widget); }

    private void focus(Widget widget) {
        if (focused != null) focused.method_25365(false);
        focused = widget;
        if (widget != null) widget.method_25365(true);
    }

    public void method_25394(class_332 g, int mx, int my, float delta) {
        method_25420(g, mx, my, delta);
        for (Widget w : List.copyOf(children)) w.render(g, mx, my);
    }

    public void method_25420(class_332 g, int mx, int my, float delta) {
        g.method_25294(0, 0, field_22789, field_22790, 0x80101010);
    }

    /** A click goes to the widget under it, which then has the focus. */
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        for (Widget w : List.copyOf(children)) {
            if (w.isMouseOver(click.comp_4798(), click.comp_4799()) && w.mouseClicked(click)) {
                focus(w);
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(class_11909 click) { return false; }

    public boolean method_25403(class_11909 click, double dx, double dy) { return false; }

    public boolean method_25401(double x, double y, double h, double v) { return false; }

    public boolean method_25404(class_11908 key) {
        if (key.comp_4795() == class_309.KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        return focused != null && focused.keyPressed(key);
    }

    public boolean charTyped(int codePoint) { return focused != null && focused.charTyped(codePoint); }

    public void method_25419() { field_22787.method_1507(null); }

    public void method_25432() { }

    public boolean method_25421() { return true; }

    public boolean method_25422() { return true; }

    /** The screen's widgets, one line each. */
    public List<String> describe() {
        List<String> out = new ArrayList<>();
        for (Widget w : children) out.add(w.describe());
        return out;
    }
}
