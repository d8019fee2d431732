package dev.ellerex.gui;

import dev.ellerex.blocks.BlockCatalog;
import dev.ellerex.blocks.BlockStates;
import dev.ellerex.config.Configs;
import dev.ellerex.render.FillPreview;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

import org.jetbrains.annotations.Nullable;

/**
 * Picks the property values of one block, showing a preview of its model ({@link BlockModelView}) or of the
 * selection above the property rows. Right-click on a ◀ ▶ stepper cycles its property in reverse. Large value
 * sets collapse to such a stepper.
 */
public class BlockStateScreen extends class_437 {
    /**
     * Row pitch: buttons are 18 tall, which leaves a 2px gap between rows.
     */
    private static final int ROW_H = 20;
    private static final int MAX_BUTTONS = 6;
    private static final int MODEL_MIN = 48;

    private final class_437 parent;
    private final class_2248 block;
    private final Consumer<String> onDone;
    private final List<class_2769<?>> props;
    private class_2680 state;
    /** The preview box as {x1, y1, x2, y2} in screen space, or null before layout. */
    public int[] modelRect() {
        // Null until the first layout has set modelH.
        return modelH > 0 ? new int[] { modelX, modelTopY, modelX + modelW, modelTopY + modelH } : null;
    }

    private @Nullable Supplier<List<Crumb>> trail;
    private @Nullable Consumer<class_2680> onState;
    private int scroll;
    private int rowsTop, rowsBottom;

    /** A ◀ ▶ stepper button, its property and its screen area. */
    private record Cycle(class_4185 button, class_2769<?> property, int x, int y, int w, int h) {}

    private int visibleRows = 1;
    private int modelX, modelH, modelTopY, labelW, modelW;
    private final List<Cycle> cycles = new ArrayList<>();

    /** The selection rendered in the fill's shape, shown in the preview box. */
    private final SelectionMiniView mini = new SelectionMiniView();
    /** Which preview is showing: the selection or the bare block model. Toggled. */
    private boolean showSelection = true;
    private boolean selectionAvailable;

    public boolean showsSelection() { return selectionAvailable && showSelection; }
    /**
     * Re-inits only after the first layout, so the model box and rows are recomputed for the new
     * view.
     */
    public void toggleView() { showSelection = !showSelection; if (field_22787 != null && field_22789 > 0) method_41843(); }

    /** Whether the fill needs a picker at all: the block-state step is enabled AND the block has editable
        state. A block with none yields an empty property set, so the fill skips it instead. */
    public static boolean needed(class_2248 block) {
        // Uses the same AUTO_CONNECT flag as the constructor, so this agrees with the rows the
        // screen would show.
        return Configs.Generic.BLOCK_STATE_STEP.getBooleanValue()
                && !BlockStates.editable(block, Configs.Generic.AUTO_CONNECT.getBooleanValue()).isEmpty();
    }

    public BlockStateScreen(class_437 parent, class_2248 block, Consumer<String> onDone) {
        super(class_2561.method_43471("ellerex.gui.state.title"));
        this.parent = parent;
        this.block = block;
        this.onDone = onDone;
        // The flag is read once here; changing it later does not alter an open screen's rows.
        this.props = BlockStates.editable(block, Configs.Generic.AUTO_CONNECT.getBooleanValue());
        this.state = BlockStates.initial(block);
    }

    /** Notified with the current state on each change, and with null when the screen is removed. */
    public void setOnState(@Nullable Consumer<class_2680> onState) { this.onState = onState; }

    /** The navigation trail drawn at the top of this screen. */
    public void setTrail(@Nullable Supplier<List<Crumb>> trail) { this.trail = trail; }

    /** Set {@code property} to {@code v} in the current state. Re-inits the screen so the buttons reflect it. */
    public void set(String property, String v) {
        for (class_2769<?> p : props) if (p.method_11899().equals(property)) {
            state = BlockStates.with(state, p, v);
            // Either way onState hears the new state exactly once, because init re-announces it.
            if (field_22787 != null && field_22789 > 0) method_41843(); else if (onState != null) onState.accept(state);
            return;
        }
    }
    /** The preview box as {x, y, width, height}, or null before layout. */
    public int[] modelBounds() { return modelH > 0 ? new int[] { modelX, modelTopY, modelW, modelH } : null; }
    public String pattern() { return BlockStates.pattern(state); }
    public void done() { onDone.accept(pattern()); }

    /** The player's horizontal facing, north when there is no player. */
    private class_2350 look() {
        return field_22787 != null && field_22787.field_1724 != null
                ? field_22787.field_1724.method_5735() : class_2350.field_11043;
    }
    private class_2561 label(class_2769<?> p, String v, class_2350 look) { return BlockStates.valueLabel(p, v, look); }

    /** Shortens {@code full} to its first word (or its first two characters) when it won't fit {@code w}. */
    private class_2561 fit(class_2561 full, int w) {
        if (field_22793.method_27525(full) <= w) return full;
        String s = full.getString();
        int sp = s.indexOf(' ');
        // A label with no space keeps only its first two characters, and the result is not
        // measured again.
        return class_2561.method_43470(sp > 0 ? s.substring(0, sp) : s.substring(0, Math.min(2, s.length())));
    }

    @Override
    protected void method_25426() {
        if (onState != null) onState.accept(state); // re-announce the state on every init
        cycles.clear();
        int pl = MenuPanel.left(field_22789), pw = MenuPanel.width(field_22789), inner = pw - 16;
        // The trail pushes everything down 8px; without it the model starts at y=32, with it at
        // y=40.
        int dy = trail != null ? 8 : 0, modelTop = 12 + dy + 20;
        // The footer buttons sit at height-24, so the rows end 6px above them.
        rowsBottom = field_22790 - 30;
        // the view toggle only exists where there is a selection to preview;
        // reserving its row keeps model and rows from colliding when it appears
        selectionAvailable = FillPreview.active() && SelectionMiniView.selectionUsable();
        int tog = selectionAvailable ? 16 : 0;
        // model + rows share the space above the footer buttons; the model height is clamped
        int want = Math.min(Math.max(1, props.size()), 4);
        // The model height is always between 48 and 70. With height 240, no trail, 4 rows and a
        // toggle: 210-32-4-80-16 = 78, clamped to 70. Below 48 the model keeps 48 and the rows
        // lose space instead.
        int mh = Math.min(70, Math.max(MODEL_MIN, rowsBottom - modelTop - 4 - want * ROW_H - tog));
        // the selection preview takes the whole inner width; the block model is centered, wider when there is room
        boolean two = inner >= mh * 3 / 2;
        modelH = mh;
        if (showsSelection()) {
            modelW = inner; modelX = pl + 8;
        } else {
            modelW = two ? mh * 3 / 2 : Math.min(mh, inner);
            modelX = pl + (pw - modelW) / 2;
        }
        modelTopY = modelTop;
        rowsTop = modelTop + mh + 4 + tog;

        if (selectionAvailable) {
            class_2561 mode = class_2561.method_48321(showSelection ? "ellerex.gui.mini.mode_selection" : "ellerex.gui.mini.mode_block",
                    showSelection ? "View: selection" : "View: block");
            method_37063(class_4185.method_46430(class_2561.method_43470("⇄ ").method_10852(mode),
                b -> toggleView()).method_46434(pl + 8, modelTop + mh + 3, inner, 13).method_46431());
        }

        // At least one row, even when the model leaves no room for rows.
        visibleRows = Math.max(1, (rowsBottom - rowsTop) / ROW_H);
        // Re-clamped on every init, because a resize or a change in the row count can move the
        // last valid offset.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, props.size() - visibleRows)));

        int lw = 0;
        for (class_2769<?> p : props) lw = Math.max(lw, field_22793.method_27525(BlockStates.propertyLabel(p, look())));
        // cap the property name column so the value buttons keep enough width
        lw = Math.min(lw, inner * 5 / 12);
        labelW = lw;
        // The value buttons run up to 10px from the screen's right edge, not the panel's.
        int bx0 = pl + 8 + lw + 8, avail = field_22789 - 10 - bx0;
        class_2350 look = look();
        // one button per value while they fit (up to 6), else a ◀ ▶ stepper
        for (int i = 0; i < visibleRows && scroll + i < props.size(); i++) {
            class_2769<?> p = props.get(scroll + i);
            int y = rowsTop + i * ROW_H;
            List<String> vals = BlockStates.values(p);
            String cur = BlockStates.value(state, p);
            int total = 0; int[] ws = new int[vals.size()];
            // Each button is at least 20 wide and 10 wider than its label, with a 2px gap after
            // it. The last gap is counted too, hence total - 2 below.
            for (int k = 0; k < vals.size(); k++) { ws[k] = Math.max(20, field_22793.method_27525(label(p, vals.get(k), look)) + 10); total += ws[k] + 2; }
            // More than MAX_BUTTONS values, or values too wide for avail, collapse to a stepper.
            if (vals.size() <= MAX_BUTTONS && total - 2 <= avail) {
                int x = bx0;
                for (int k = 0; k < vals.size(); k++) {
                    String v = vals.get(k);
                    class_4185 b = class_4185.method_46430(label(p, v, look), btn -> set(p.method_11899(), v))
                        .method_46434(x, y, ws[k], 18).method_46431();
                    b.method_47400(class_7919.method_47407(label(p, v, look)));
                    // The current value's button is disabled, which marks the selection and makes
                    // re-clicking it a no-op.
                    b.field_22763 = !v.equals(cur);
                    method_37063(b);
                    x += ws[k] + 2;
                }
            } else {
                // Stepper width is at most 150.
                int w = Math.min(avail, 150);
                class_2561 full = label(p, cur, look);
                // The label gets what remains after 8px of padding and the two arrows.
                class_2561 text = class_2561.method_43470("◀ ").method_10852(fit(full, w - 8 - field_22793.method_1727("◀ ▶")))
                    .method_27693(" ▶");
                class_4185 b = class_4185.method_46430(text, btn -> step(p, 1))
                    .method_46434(bx0, y, w, 18).method_46431();
                b.method_47400(class_7919.method_47407(full)); // hover reveals the full name
                method_37063(b);
                // Recorded so a right click can be matched to this stepper's property.
                cycles.add(new Cycle(b, p, bx0, y, w, 18));
            }
        }

        int by = field_22790 - 24, bw = (inner - 4) / 2;
        method_37063(class_4185.method_46430(class_2561.method_43471("ellerex.gui.state.done"),
            b -> done()).method_46434(pl + 8, by, bw, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("ellerex.menu.back_arrow"),
            b -> method_25419()).method_46434(pl + 8 + bw + 4, by, bw, 20).method_46431());
    }

    private void step(class_2769<?> p, int dir) {
        List<String> vals = BlockStates.values(p);
        int i = vals.indexOf(BlockStates.value(state, p)), n = vals.size();
        // Wraps in both directions. With n=4, stepping back from index 0 gives ((-1 % 4) + 4) % 4
        // = 3.
        state = BlockStates.with(state, p, vals.get(((i + dir) % n + n) % n));
        // Re-init rebuilds the stepper label and announces the new state.
        method_41843();
    }

    @Override
    public void method_25420(class_332 g, int mx, int my, float d) {}

    /** The trail is centered over the panel; when it is wider than the panel it starts at the panel's left
        margin instead. */
    private int trailCenter() {
        int pl = MenuPanel.left(field_22789), pw = MenuPanel.width(field_22789);
        if (trail == null) return pl + pw / 2;
        int tw = Crumb.width(field_22793, trail.get());
        // A trail wider than the panel is positioned so that its left edge is at pl+4. For
        // example, pl=100, pw=200, tw=250: 250 > 192, so the center is 104 + 125 = 229.
        return tw > pw - 8 ? pl + 4 + tw / 2 : pl + pw / 2;
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        MenuPanel.drawBackground(g, field_22789, field_22790);
        int pl = MenuPanel.left(field_22789);
        // the selection preview fills the model box when available; otherwise the bare block model is drawn
        if (modelH > 0 && field_22787 != null && field_22787.field_1724 != null) {
            float yaw = BlockModelView.yawForPlayer(field_22787.field_1724.method_36454());
            SelectionMiniView.Plan plan = showsSelection() ? mini.plan(FillPreview.kind(), state, FillPreview.fromId()) : null;
            // A null plan falls back to the bare block model even in selection view.
            if (plan != null) {
                SelectionMiniView.draw(g, plan, modelX, modelTopY, modelX + modelW, modelTopY + modelH, yaw);
            } else {
                // A 1px border drawn around the dark box.
                g.method_25294(modelX - 1, modelTopY - 1, modelX + modelW + 1, modelTopY + modelH + 1, 0xFF555555);
                g.method_25294(modelX, modelTopY, modelX + modelW, modelTopY + modelH, 0xFF1C1C1C);
                BlockModelView.drawViews(g, state, modelX, modelTopY, modelX + modelW, modelTopY + modelH, yaw, modelW > modelH);
            }
        }

        // trail, then the block's icon, name and current state pattern
        int dy = 0;
        if (trail != null) { Crumb.drawTrail(g, field_22793, trailCenter(), 3, trail.get(), mx, my); dy = 8; }
        g.method_51427(BlockCatalog.icon(block), pl + 8, 8 + dy);
        int tx = pl + 30, tw = field_22789 - 4 - tx;
        g.method_25303(field_22793, field_22793.method_27523(BlockCatalog.name(block).getString(), tw), tx, 8 + dy, 0xFFFFFFFF);
        g.method_25303(field_22793, field_22793.method_27523(pattern(), tw), tx, 20 + dy, 0xFFAAAAAA);

        for (int i = 0; i < visibleRows && scroll + i < props.size(); i++) {
            class_2769<?> p = props.get(scroll + i);
            g.method_25303(field_22793, field_22793.method_27523(BlockStates.propertyLabel(p, look()).getString(), labelW), pl + 8, rowsTop + i * ROW_H + 5, 0xFFDDDDDD);
        }
        if (props.size() > visibleRows) {
            // The thumb is proportional and at least 10px tall. A 100px track showing 5 of 10 rows
            // gives 50.
            int barH = Math.max(10, (rowsBottom - rowsTop) * visibleRows / props.size());
            // At scroll == max the thumb touches rowsBottom. The divisor is at least 1 here
            // anyway, since props.size() > visibleRows.
            int barY = rowsTop + (rowsBottom - rowsTop - barH) * scroll / Math.max(1, props.size() - visibleRows);
            g.method_25294(field_22789 - 5, rowsTop, field_22789 - 2, rowsBottom, 0x60FFFFFF);
            g.method_25294(field_22789 - 5, barY, field_22789 - 2, barY + barH, 0xFFCCCCCC);
        }
        // Widgets are drawn last, over the model and labels.
        super.method_25394(g, mx, my, delta);
    }

    @Override
    public boolean method_25402(class_11909 e, boolean dbl) {
        // Clicks left of the panel are swallowed rather than passed to widgets.
        if (e.comp_4798() < MenuPanel.left(field_22789)) return true; // no stray clicks off the panel
        if (trail != null && e.method_74245() == 0 && Crumb.clickTrail(field_22793, trailCenter(), 3, trail.get(), e.comp_4798(), e.comp_4799())) return true;
        // Button 1 is the right button. The hit box is half-open, matching the stepper's width and
        // height.
        if (e.method_74245() == 1) for (Cycle c : cycles)
            if (e.comp_4798() >= c.x() && e.comp_4798() < c.x() + c.w() && e.comp_4799() >= c.y() && e.comp_4799() < c.y() + c.h())
                { step(c.property(), -1); return true; } // right click: step back one value
        return super.method_25402(e, dbl);
    }

    @Override
    public boolean method_25401(double mx, double my, double h, double v) {
        if (mx >= MenuPanel.left(field_22789) && props.size() > visibleRows) {
            // One row per wheel notch whatever its magnitude; scrolling up (v > 0) lowers scroll.
            int max = props.size() - visibleRows, ns = Math.max(0, Math.min(max, scroll - (int) Math.signum(v)));
            // Re-init only when the offset actually moves.
            if (ns != scroll) { scroll = ns; method_41843(); }
            // The wheel is consumed even at either end of the range.
            return true;
        }
        return super.method_25401(mx, my, h, v);
    }

    @Override
    public boolean method_25404(class_11908 e) {
        int k = e.comp_4795();
        if (k == 257 || k == 335) { done(); return true; } // Enter or keypad Enter confirms
        return super.method_25404(e);
    }

    // Esc returns to the parent screen, confirming nothing.

    @Override
    public void method_25432() { if (onState != null) onState.accept(null); super.method_25432(); }

    @Override
    public void method_25419() { field_22787.method_1507(parent); }
}
