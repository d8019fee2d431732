/* Stand-in for the game (Minecraft): a screen widget: its bounds, label, active and focused flags and tooltip. */
package net.minecraft;

public abstract class Widget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected class_2561 message;
    public boolean field_22763 = true;
    private boolean focused;
    private class_7919 tooltip;

    protected Widget(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25365(boolean focused) { this.focused = focused; }

    public boolean focused() { return focused; }

    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }

    public boolean isMouseOver(double mx, double my) { return mx >= x && mx < x + width && my >= y && my < y + height; }

    /** A click on the widget; true when it took it. */
    public boolean mouseClicked(class_11909 click) { return false; }

    public boolean keyPressed(class_11908 key) { return false; }

    public boolean charTyped(int codePoint) { return false; }

    /** The label as drawn. */
    protected abstract String shownText();

    public void render(class_332 g, int mx, int my) {
        g.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF404040 : 0xFF202020);
        String text = shownText();
        if (!text.isEmpty()) g.method_51433(class_310.method_1551().field_1772, text, x + 4, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0, true);
        if (tooltip != null && isMouseOver(mx, my)) g.method_51434(class_310.method_1551().field_1772, java.util.List.of(tooltip.text()), mx, my);
    }

    /** One line for the screen listing: kind, text, bounds, flags. */
    public String describe() {
        return getClass().getSimpleName() + " \"" + shownText() + "\" " + x + "," + y + " " + width + "x" + height
                + (field_22763 ? "" : " inactive") + (focused ? " focused" : "");
    }
}
