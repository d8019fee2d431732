/* Stand-in for malilib: a widget's place and size on a screen. */
package fi.dy.masa.malilib.gui.widgets;

public class WidgetBase {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;

    public WidgetBase(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public boolean isMouseOver(int mouseX, int mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** "x,y WxH", as the screen listing shows bounds. */
    protected String bounds() { return x + "," + y + " " + width + "x" + height; }
}
