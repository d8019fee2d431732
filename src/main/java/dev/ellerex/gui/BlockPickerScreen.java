package dev.ellerex.gui;

import dev.ellerex.blocks.BlockCatalog;
import dev.ellerex.config.Configs;
import dev.ellerex.render.FillPreview;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1755;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/**
 * Block picker screen. Layout: a search bar, pinned tiles, the held items, the
 * special tiles, then a scrollable grid of search results. Hovering a tile shows its
 * name in a tooltip, left click picks, right click toggles the pin (persisted).
 * Esc and the back arrow return to the parent screen.
 */
public class BlockPickerScreen extends class_437 {
    public static final String AIR = "minecraft:air";
    public static final String ANY = "*";
    public static final String WATER = "minecraft:water";
    public static final String LAVA = "minecraft:lava";

    public enum Mode { TARGET, FROM }

    private static final int T = 18;                        // slot tile size
    private static final int MAX_PINNED_ROWS = 2;
    private static final int MINI_H = 62;                   // selection preview strip height
    private static final int MINI_MIN_SCREEN = 200;         // below this there's no room for the strip
    private static final int BAR_W = 4;
    private static final int BAR_HIT = 3;                   // grab margin either side of the bar

    /** The screen this picker came from — Esc/← return to it. */
    private final class_437 parent;
    private final Mode mode;
    private final Consumer<String> onPick;

    /** Breadcrumb trail shown in the top bar; null shows the title instead. */
    @Nullable private Supplier<List<Crumb>> trail;

    /** Receives each hovered tile id (null when nothing is hovered or on close). */
    @Nullable private Consumer<String> onHoverId;
    @Nullable private String lastHoverId;                   // last id sent to onHoverId

    private int trailCenter;
    private class_342 search;
    private record Tile(String id, int x, int y, class_1799 stack) { }

    private String query = "";
    private List<String> results = new ArrayList<>();
    private final List<Tile> fixedTiles = new ArrayList<>();   // pinned, held, air, *, water, lava
    private final List<Tile> gridTiles = new ArrayList<>();

    /** Section labels drawn at refresh time: {x, y, kind} — 0 = pinned, 1 = held. */
    private final List<int[]> labels = new ArrayList<>();
    private int cols = 1;
    private int left, gridTop, gridBottom;      // panel x (tile column 0), grid viewport [top, bottom)
    private int scrollRow, totalRows, visibleRows = 1;
    private boolean draggingBar;
    private int barGrab;                        // cursor-y offset inside the thumb, so drags track 1:1

    /** Bottom selection preview strip. */
    private final SelectionMiniView mini = new SelectionMiniView();
    private int miniTop = -1;                   // preview strip top edge; -1 = no strip

    public BlockPickerScreen(class_437 parent, class_2561 title, Mode mode, Consumer<String> onPick) {
        super(title);
        this.parent = parent;
        this.mode = mode;
        this.onPick = onPick;
    }

    /** Feed every hovered tile (and null on leave/close) to the given consumer. */
    public void setOnHover(@Nullable Consumer<String> onHoverId) { this.onHoverId = onHoverId; }

    /** Trail source; the crumb centre is computed in {@link #method_25426()} and on render. */
    public void setTrail(@Nullable Supplier<List<Crumb>> trail) { this.trail = trail; }

    /** Click centre of a trail segment. */
    @Nullable
    public int[] trailSegmentCenter(int index) {
        return trail == null ? null
            : Crumb.segmentCenter(field_22793, trailCenter, 6, trail.get(), index);
    }

    @Override
    protected void method_25426() {
        // Back arrow: return to the screen we came from.
        class_2561 backText = class_2561.method_43471("ellerex.menu.back_arrow");
        int backW = field_22793.method_27525(backText) + 10;
        method_37063(class_4185.method_46430(backText, b -> method_25419())
            .method_46434(MenuPanel.left(field_22789) + 2, 2, backW, 14).method_46431());

        trailCenter = MenuPanel.left(field_22789) + MenuPanel.width(field_22789) / 2;

        search = new class_342(field_22793, MenuPanel.left(field_22789) + 8, 18, MenuPanel.width(field_22789) - 16, 18,
            class_2561.method_43471("ellerex.gui.picker.search"));
        search.method_47404(trail != null ? field_22785
            : class_2561.method_43471("ellerex.gui.picker.search_hint"));
        search.method_1852(query);
        search.method_1863(s -> {
            query = s;
            scrollRow = 0;
            // Any change to the search text starts the results back at the top row.
            refresh();
        });
        method_37063(search);
        method_48265(search);
        search.method_25365(true);
        refresh();
    }

    /** Pre-fill the search box. */
    public void setQuery(String q) {
        query = q == null ? "" : q;
        // If the box exists and holds different text, setting its text fires the responder, which
        // resets the scroll and refreshes. Before init, or when the text is already the same,
        // refresh here instead.
        if (search != null && !search.method_1882().equals(query))
            search.method_1852(query);        // the box's responder refreshes
        else {
            scrollRow = 0;
            refresh();
        }
    }

    /** All ids matching the current search. */
    public List<String> visibleIds() {
        return new ArrayList<>(results);
    }

    /** Same path as a click on the tile. */
    public void pick(String id) {
        onPick.accept(id);
    }

    /** Toggle a pin and save the config. */
    public void togglePin(String id) {
        if (AIR.equals(id) || ANY.equals(id)) return;       // air and "*" can't be pinned
        List<String> pins = new ArrayList<>(Configs.Internal.PINNED_BLOCKS.getStrings());
        // Toggles the pin: if the id was absent, remove returns false and the id is added. Only
        // one copy is removed per call.
        if (!pins.remove(id)) pins.add(id);
        Configs.Internal.PINNED_BLOCKS.setStrings(pins);
        Configs.INSTANCE.save();
        refresh();
    }

    /** Tile centre by id, or null if no tile shows it. */
    @Nullable
    public int[] tileCenter(String id) {
        for (Tile t : fixedTiles) if (t.id.equals(id)) return new int[] {t.x + T / 2, t.y + T / 2};
        for (Tile t : gridTiles) if (t.id.equals(id)) return new int[] {t.x + T / 2, t.y + T / 2};
        return null;
    }

    /** Distinct block/fluid ids across the hotbar + offhand, hotbar order. */
    private List<String> heldIds() {
        List<String> out = new ArrayList<>();
        if (field_22787 == null || field_22787.field_1724 == null) return out;
        class_746 p = field_22787.field_1724;
        // The insertion-ordered set drops repeats but keeps the first occurrence, so the offhand
        // item comes last unless it is also on the hotbar.
        Set<String> seen = new LinkedHashSet<>();
        for (int i = 0; i < 9; i++) addHeld(seen, p.method_31548().method_5438(i));
        addHeld(seen, p.method_6079());
        out.addAll(seen);
        return out;
    }

    private static void addHeld(Set<String> seen, class_1799 stack) {
        if (stack.method_7960()) return;
        if (stack.method_7909() instanceof class_1747 bi) seen.add(BlockCatalog.id(bi.method_7711()));
        else if (stack.method_7909() instanceof class_1755 bucket) {
            // A bucket counts as the block of the fluid it holds.
            class_2248 fluid = bucket.method_74140().method_15785().method_15759().method_26204();
            if (BlockCatalog.isFluid(fluid)) seen.add(BlockCatalog.id(fluid));
        }
    }

    private static class_1799 stackOf(String id) {
        class_2248 b = BlockCatalog.byId(id);
        // An unknown id yields an empty stack, and drawTile then draws the frame without an icon.
        return b == null ? class_1799.field_8037 : BlockCatalog.icon(b);
    }

    private void refresh() {
        fixedTiles.clear();
        gridTiles.clear();
        labels.clear();
        List<class_2248> blocks = BlockCatalog.search(query);
        results = new ArrayList<>();
        for (class_2248 b : blocks) results.add(BlockCatalog.id(b));

        int pw = MenuPanel.width(field_22789);
        // Panel width minus 16 of padding and 4 for the scroll bar, divided into 18-pixel tiles
        // and kept between 1 and 20. A 200-pixel panel gives (200-20)/18 = 10 columns.
        cols = Math.max(1, Math.min(20, (pw - 16 - BAR_W) / T));
        left = MenuPanel.left(field_22789) + 8;
        int y = 40;
        List<String> pinned = new ArrayList<>();
        for (String s : Configs.Internal.PINNED_BLOCKS.getStrings())
            if (BlockCatalog.byId(s) != null) pinned.add(s);

        if (!pinned.isEmpty()) {
            labels.add(new int[]{left, y, 0});
            y += 10;
            // At most two rows of pins are shown: 20 with 10 columns. Further pins stay in the
            // config but get no tile.
            int n = Math.min(pinned.size(), cols * MAX_PINNED_ROWS);
            for (int i = 0; i < n; i++)
                fixedTiles.add(new Tile(pinned.get(i), left + (i % cols) * T, y + (i / cols) * T, stackOf(pinned.get(i))));
            // Rounds up to whole rows: 11 pins in 10 columns take 2 rows, or 36 pixels plus a
            // 2-pixel gap.
            y += ((n + cols - 1) / cols) * T + 2;
        }

        List<String> held = heldIds();
        if (!held.isEmpty()) {
            labels.add(new int[]{left, y, 1});
            y += 10;
            // Held items get a single row, so anything beyond cols entries is not shown.
            for (int i = 0; i < held.size() && i < cols; i++)
                fixedTiles.add(new Tile(held.get(i), left + i * T, y, stackOf(held.get(i))));
            y += T + 2;
        }

        // Always-present specials: air, "*" (FROM mode only), water and lava.
        int fx = left;
        fixedTiles.add(new Tile(AIR, fx, y, new class_1799(class_1802.field_8077)));
        // fx only advances for "*", so in TARGET mode water sits at left+T and lava at left+2T. In
        // FROM mode each shifts one tile right.
        if (mode == Mode.FROM) fixedTiles.add(new Tile(ANY, fx += T, y, new class_1799(class_1802.field_8615)));
        fixedTiles.add(new Tile(WATER, fx += T, y, stackOf(WATER)));
        fixedTiles.add(new Tile(LAVA, fx + T, y, stackOf(LAVA)));
        y += T + 4;

        gridTop = y;
        gridBottom = field_22790 - 6;
        miniTop = -1;
        // The strip appears only in TARGET mode, with a hover consumer, a screen at least 200
        // pixels tall and a usable selection. It takes MINI_H plus a 4-pixel gap from the grid.
        if (mode == Mode.TARGET && onHoverId != null && field_22790 >= MINI_MIN_SCREEN && SelectionMiniView.selectionUsable()) {
            miniTop = field_22790 - 6 - MINI_H;
            gridBottom = miniTop - 4;
        }
        // At least one row, even when the viewport is shorter than a tile.
        visibleRows = Math.max(1, (gridBottom - gridTop) / T);
        totalRows = (results.size() + cols - 1) / cols;
        // Keeps scrollRow within [0, totalRows - visibleRows]: with 25 rows and 8 visible, the
        // highest is 17.
        scrollRow = Math.max(0, Math.min(scrollRow, Math.max(0, totalRows - visibleRows)));

        for (int r = 0; r < visibleRows; r++)
            for (int c = 0; c < cols; c++) {
                // Only the visible rows become tiles, so tileAt, tileCenter and tileBounds see
                // only on-screen results.
                int idx = (scrollRow + r) * cols + c;
                if (idx >= results.size()) break;
                String id = results.get(idx);
                gridTiles.add(new Tile(id, left + c * T, gridTop + r * T, stackOf(id)));
            }
    }

    @Nullable
    private Tile tileAt(double mx, double my) {
        // Fixed tiles are checked before grid tiles.
        for (Tile t : fixedTiles)
            if (mx >= t.x && mx < t.x + T && my >= t.y && my < t.y + T) return t;
        for (Tile t : gridTiles)
            if (mx >= t.x && mx < t.x + T && my >= t.y && my < t.y + T) return t;
        return null;
    }

    /**
     * Left empty: the panel background is drawn at the start of method_25394 instead.
     */
    @Override
    public void method_25420(class_332 g, int mx, int my, float delta) {
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        MenuPanel.drawBackground(g, field_22789, field_22790);
        int pl = MenuPanel.left(field_22789);
        int pw = MenuPanel.width(field_22789);
        if (trail != null) {
            List<Crumb> tr = trail.get();
            int tw = Crumb.width(field_22793, tr);
            int backEnd = trailMin();                       // back arrow's right edge + gap
            int avail = field_22789 - 4 - backEnd;
            // A trail that fits is centred on the panel, but never placed so that it starts before
            // backEnd.
            trailCenter = tw <= avail
                ? Math.max(pl + pw / 2, backEnd + tw / 2)
                : field_22789 - 4 - tw / 2;                 // too long → keep the right end on screen
            g.method_44379(backEnd, 0, field_22789, 16);    // nothing draws under the back arrow
            Crumb.drawTrail(g, field_22793, trailCenter, 6, tr, mx, my);
            g.method_44380();
        } else {
            int tx = Math.max(pl + pw / 2, trailMin() + field_22793.method_27525(field_22785) / 2);
            g.method_44379(trailMin(), 0, field_22789, 16); // nothing draws under the back arrow
            g.method_27534(field_22793, field_22785, tx, 6, 0xFFFFFFFF);
            g.method_44380();
        }
        super.method_25394(g, mx, my, delta);            // search box

        for (int[] l : labels)
            g.method_27535(field_22793, class_2561.method_43471(l[2] == 0 ? "ellerex.gui.picker.pinned" : "ellerex.gui.picker.held"),
                l[0], l[1], 0xFFAAAAAA);

        Tile hover = tileAt(mx, my);
        String hoverId = hover == null ? null : hover.id;
        // The hover goes out only in TARGET mode and only when the hovered id changes, null
        // included.
        if (mode == Mode.TARGET && onHoverId != null && !Objects.equals(hoverId, lastHoverId)) {
            lastHoverId = hoverId;
            onHoverId.accept(hoverId);
        }
        for (Tile t : fixedTiles) drawTile(g, t, t == hover);

        for (Tile t : gridTiles) drawTile(g, t, t == hover);
        if (results.isEmpty())
            g.method_27535(field_22793, class_2561.method_43471("ellerex.gui.picker.none"), left + 2, gridTop + 4, 0xFFFF8888);

        if (totalRows > visibleRows) {              // scroll bar: track and thumb
            int bx = barX(), barH = barH(), barY = barY();
            boolean hot = draggingBar || overBar(mx, my);
            g.method_25294(bx, gridTop, bx + BAR_W, gridBottom, hot ? 0x80FFFFFF : 0x60FFFFFF);
            g.method_25294(bx, barY, bx + BAR_W, barY + barH, hot ? 0xFFFFFFFF : 0xFFCCCCCC);
        }

        if (miniTop >= 0 && field_22787 != null && field_22787.field_1724 != null) {
            SelectionMiniView.Plan plan = FillPreview.active()
                ? mini.plan(FillPreview.kind(), FillPreview.state(), FillPreview.fromId())
                : mini.plan(null, null, null);
            if (plan != null)
                SelectionMiniView.draw(g, plan, left, miniTop,
                    MenuPanel.left(field_22789) + pw - 8, field_22790 - 6,
                    BlockModelView.yawForPlayer(field_22787.field_1724.method_36454()));
        }

        if (hover != null) {
            List<class_2561> lines = new ArrayList<>();
            if (AIR.equals(hover.id)) lines.add(class_2561.method_43471("ellerex.gui.picker.air"));
            else if (ANY.equals(hover.id)) lines.add(class_2561.method_43471("ellerex.gui.picker.any"));
            else {
                class_2248 b = BlockCatalog.byId(hover.id);
                lines.add(b == null ? class_2561.method_43470(hover.id) : BlockCatalog.name(b));
                lines.add(class_2561.method_43470(hover.id).method_27692(class_124.field_1080));
                lines.add(class_2561.method_43471("ellerex.gui.picker.pin_hint").method_27692(class_124.field_1063));
            }
            // The tooltip's x is kept at least 12 pixels inside the panel's left edge.
            g.method_51434(field_22793, lines, Math.max(mx, pl + 12), my);
        }
    }

    /** Left edge of the top-bar trail: after the back arrow. */
    private int trailMin() {
        // Must match the back button built in method_25426: x at panel left + 2, width text + 10,
        // plus a 4-pixel gap.
        return MenuPanel.left(field_22789) + 2 + field_22793.method_27525(class_2561.method_43471("ellerex.menu.back_arrow")) + 10 + 4;
    }

    /** Preview strip bounds {x, y, w, h}; null when there is no strip. */
    @Nullable
    public int[] miniBounds() {
        return miniTop < 0 ? null :
            new int[] {left, miniTop, MenuPanel.left(field_22789) + MenuPanel.width(field_22789) - 8 - left, field_22790 - 6 - miniTop};
    }

    /** All tile bounds {x, y, w, h} (fixed + grid). */
    public List<int[]> tileBounds() {
        List<int[]> out = new ArrayList<>();
        for (Tile t : fixedTiles) out.add(new int[] {t.x, t.y, T, T});
        for (Tile t : gridTiles) out.add(new int[] {t.x, t.y, T, T});
        return out;
    }

    private int barX() { return left + cols * T + 3; }

    /** Thumb length: viewport share of the content, floored so it stays grabbable. */
    private int barH() {
        int trackH = gridBottom - gridTop;
        // For example, a 144-pixel track with 8 of 32 rows visible gives a 36-pixel thumb. The
        // result is never under 8 and never taller than the track.
        return Math.min(trackH, Math.max(8, trackH * visibleRows / Math.max(1, totalRows)));
    }

    private int barY() {
        // The floor of 1 keeps the division defined. While the bar is shown, totalRows exceeds
        // visibleRows anyway.
        int maxRow = Math.max(1, totalRows - visibleRows);
        return gridTop + (gridBottom - gridTop - barH()) * scrollRow / maxRow;
    }

    private boolean overBar(double mx, double my) {
        int bx = barX();
        return totalRows > visibleRows && mx >= bx - BAR_HIT && mx < bx + BAR_W + BAR_HIT
            && my >= gridTop && my < gridBottom;
    }

    /** Dragged thumb position → scroll row (rounded, clamped to the track). */
    private void scrollToThumb(double thumbTop) {
        int free = (gridBottom - gridTop) - barH();
        int maxRow = Math.max(0, totalRows - visibleRows);
        // Maps the thumb top linearly onto rows: 54 pixels down a 108-pixel free track with a
        // maxRow of 24 gives row 12.
        int row = free <= 0 ? 0 : (int) Math.round((thumbTop - gridTop) * maxRow / free);
        row = Math.max(0, Math.min(maxRow, row));
        // refresh rebuilds every tile, so it runs only when the row actually changes.
        if (row != scrollRow) {
            scrollRow = row;
            refresh();
        }
    }

    public int scrollRow() { return scrollRow; }

    /** Scroll bar bounds {x, y, w, h}; null when nothing scrolls. */
    @Nullable
    public int[] scrollBarBounds() {
        return totalRows > visibleRows
            ? new int[] {barX(), gridTop, BAR_W, gridBottom - gridTop} : null;
    }

    private void drawTile(class_332 g, Tile t, boolean hover) {
        g.method_25294(t.x, t.y, t.x + T, t.y + T, hover ? 0xA0FFFFFF : 0x40000000);
        g.method_25294(t.x, t.y, t.x + T, t.y + 1, 0x60FFFFFF);
        g.method_25294(t.x, t.y + T - 1, t.x + T, t.y + T, 0x60000000);
        if (!t.stack.method_7960()) g.method_51427(t.stack, t.x + 1, t.y + 1);
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        // Returning true swallows these clicks, so nothing underneath receives them.
        if (event.comp_4798() < MenuPanel.left(field_22789)) return true;  // clicks left of the panel do nothing
        if (trail != null && event.method_74245() == 0
            && event.comp_4798() >= trailMin()
            && Crumb.clickTrail(field_22793, trailCenter, 6, trail.get(), event.comp_4798(), event.comp_4799()))
            return true;
        if (event.method_74245() == 0 && overBar(event.comp_4798(), event.comp_4799())) {
            // Grab the thumb keeping the press's offset; a click in the track centres it.
            int barY = barY(), barH = barH();
            boolean onThumb = event.comp_4799() >= barY && event.comp_4799() < barY + barH;
            // barGrab is the cursor's distance from the thumb top, so later drags keep that
            // offset.
            barGrab = onThumb ? (int) event.comp_4799() - barY : barH / 2;
            draggingBar = true;
            scrollToThumb(event.comp_4799() - barGrab);
            return true;
        }
        Tile t = tileAt(event.comp_4798(), event.comp_4799());
        if (t != null) {
            if (event.method_74245() == 0) {
                pick(t.id);
                return true;
            }
            if (event.method_74245() == 1) {
                togglePin(t.id);
                return true;
            }
        }
        return super.method_25402(event, doubleClick);      // search box takes focus + caret here
    }

    @Override
    public boolean method_25403(class_11909 event, double dx, double dy) {
        if (draggingBar) {
            // Track the grab offset: the thumb moves 1:1 with the cursor.
            scrollToThumb(event.comp_4799() - barGrab);
            return true;
        }
        return super.method_25403(event, dx, dy);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        if (draggingBar && event.method_74245() == 0) {
            draggingBar = false;
            return true;
        }
        return super.method_25406(event);
    }

    @Override
    public boolean method_25401(double x, double y, double scrollX, double scrollY) {
        if (x >= MenuPanel.left(field_22789) && totalRows > visibleRows && scrollY != 0) {
            // Each wheel event moves exactly one row whatever its magnitude: scrolling up goes
            // back, scrolling down goes forward.
            scrollRow = Math.max(0, Math.min(totalRows - visibleRows, scrollRow + (scrollY > 0 ? -1 : 1)));
            refresh();
            return true;
        }
        return super.method_25401(x, y, scrollX, scrollY);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Enter or keypad Enter picks the first result, but only when something has been typed.
        if ((event.comp_4795() == 257 || event.comp_4795() == 335) && !query.isBlank() && !results.isEmpty()) {
            pick(results.get(0));
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public void method_25432() {
        // Reset so that a reopened screen sends the current hover again, even if the tile under
        // the cursor is the same.
        lastHoverId = null;                                 // next render re-sends the hover
        if (onHoverId != null) onHoverId.accept(null);      // clear the hover on close
        super.method_25432();
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
