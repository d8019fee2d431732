/* Stand-in for malilib: a drop-down selector; open, its entries show below it, as many as fit. */
package fi.dy.masa.malilib.gui.widgets;

import java.util.List;

public class WidgetDropDownList<T> extends WidgetBase {
    private final List<T> entries;
    private final int maxVisibleEntries;
    protected boolean isOpen;

    public WidgetDropDownList(int x, int y, int width, int height, int maxVisibleEntries, List<T> entries) {
        super(x, y, width, height);
        this.maxVisibleEntries = maxVisibleEntries;
        this.entries = entries;
    }

    /** Closed: the selector's height; open: the height of the entries shown. */
    protected int calculateVisibleHeight() {
        return isOpen ? Math.min(entries.size(), maxVisibleEntries) * getHeight() : getHeight();
    }
}
