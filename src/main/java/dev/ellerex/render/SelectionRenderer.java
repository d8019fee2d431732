package dev.ellerex.render;

import dev.ellerex.compat.WorldRender;
import dev.ellerex.config.Configs;
import dev.ellerex.edit.EditAction;
import dev.ellerex.input.MouseInput;
import dev.ellerex.selection.Selection;
import dev.ellerex.selection.SelectionTracker;
import dev.ellerex.selection.ShapeData;
import dev.ellerex.trace.Trace;
import dev.ellerex.util.Wand;

import java.util.List;

import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9848;

/**
 * Draws the current selection each frame as camera-relative lines and face fills, in two or four
 * passes.
 */
public final class SelectionRenderer
{
    // alpha multiplier for the through-walls passes
    private static final float XRAY_ALPHA = 0.28F;

    // the grid is skipped when any axis of the box is longer than this
    private static final int GRID_LIMIT = 128;

    private SelectionRenderer() {}

    // registers the world-render callback
    public static void init()
    {
        WorldRender.register(SelectionRenderer::render);
    }

    private static void render(WorldRender.Frame frame)
    {
        class_310 mc = class_310.method_1551();
        if (!Configs.Visuals.RENDER_SELECTION.getBooleanValue() || mc.field_1724 == null || mc.field_1687 == null) return;

        Selection selection = SelectionTracker.get();
        // Nothing renders until at least one point exists, and only in the dimension the selection
        // belongs to.
        if (!selection.hasAnyPoint() || !selection.isIn(mc.field_1687.method_27983())) return;

        class_243 cam = frame.camera();
        class_4587.class_4665 pose = frame.poses().method_23760();
        float width = WorldRender.appropriateLineWidth(mc) * (float) Configs.Visuals.LINE_WIDTH.getDoubleValue();
        Highlight highlight = null;
        // The edit highlight needs a complete selection, the wand in hand and scroll editing on.
        // Otherwise it stays null and only outlines are drawn.
        if (selection.isComplete() && Wand.isHeld(mc.field_1724) && Configs.Generic.SCROLL_EDIT.getBooleanValue()) {
            EditAction action = MouseInput.currentAction();
            highlight = new Highlight(action, MouseInput.targetFace(mc, selection, action));
        }

        if (Trace.ON) Trace.frameBegin();
        // The through-walls passes go first so the normal passes draw over them. Within each pair,
        // quads come before lines so outlines sit on top of the fills.
        if (Configs.Visuals.RENDER_THROUGH_WALLS.getBooleanValue()) {
            pass("QUADS_XRAY", ModRenderTypes.QUADS_XRAY, true, pose, cam, selection, highlight, width, XRAY_ALPHA);
            pass("LINES_XRAY", ModRenderTypes.LINES_XRAY, false, pose, cam, selection, highlight, width, XRAY_ALPHA);
        }
        pass("QUADS", ModRenderTypes.QUADS, true, pose, cam, selection, highlight, width, 1.0F);
        pass("LINES", ModRenderTypes.LINES, false, pose, cam, selection, highlight, width, 1.0F);
        if (Trace.ON) Trace.frameEnd();
    }

    /**
     * drawShape skips the face highlight when face is null.
     */
    private record Highlight(EditAction action, class_2350 face) {}

    // own buffer source for the selection render types
    private static final class_4597.class_4598 BUFFERS = WorldRender.buffers(65536);

    // line segments per ellipse
    private static final int SEGMENTS = 48;

    // one pass draws one render type; line passes bracket the draw with the line width
    private static void pass(String name, class_1921 type, boolean quadsPass, class_4587.class_4665 pose, class_243 cam, Selection selection, Highlight h, float width, float alpha)
    {
        var consumer = BUFFERS.method_73477(type);
        // exactly one half is non-null: the quads pass carries faces, the lines pass carries every edge
        var out = new Emit(quadsPass ? null : consumer, quadsPass ? consumer : null);

        if (Trace.ON) Trace.passBegin(name);

        // draw() walks the whole selection in every pass. line() and faceQuad() return early on
        // the null half, so each pass emits only its own primitives, and both passes of a pair
        // must get the same arguments for fills and outlines to line up.
        draw(out, pose, cam, selection, h, width, alpha);

        // Width is traced only on lines passes, and only when the width is call state.
        if (Trace.ON && !quadsPass && WorldRender.widthIsCallState()) Trace.passCallWidth(width);

        // beginLines and endLines wrap only the flush of this type, after every vertex has been
        // queued, so the width applies to this flush alone.
        if (!quadsPass) WorldRender.beginLines(width);
        BUFFERS.method_22994(type);
        if (!quadsPass) WorldRender.endLines();

        if (Trace.ON) Trace.passEnd();
    }

    // the consumers of one pass; the half the pass doesn't draw is null
    private record Emit(class_4588 lines, class_4588 quads) {}

    private static void draw(Emit out, class_4587.class_4665 pose, class_243 cam, Selection selection, Highlight h, float width, float alpha)
    {
        class_4588 lines = out.lines(); // line pass; may be absent
        class_4588 quads = out.quads(); // quads pass; may be absent

        // non-cuboid shapes have their own renderer
        if (!selection.isCuboid())
        {
            drawShape(lines, pose, cam, selection, h, width, alpha);
            return;
        }

        // corner markers, slightly grown around their blocks
        if (selection.pos1() != null)
            blockBox(lines, pose, cam, selection.pos1(), 0.02, fade(Configs.Visuals.COLOR_POS1.getIntegerValue(), alpha), width);
        // pos2 grows a little more than pos1 (0.03 vs 0.02), so when both corners are the same
        // block, both outlines stay visible.
        if (selection.pos2() != null)
            blockBox(lines, pose, cam, selection.pos2(), 0.03, fade(Configs.Visuals.COLOR_POS2.getIntegerValue(), alpha), width);

        // Both markers draw while the selection is still incomplete. The box, grid and highlight
        // wait for both corners.
        if (!selection.isComplete()) return;

        class_2338 min = selection.min();
        class_2338 max = selection.max();
        // Max is inclusive, so +1 reaches the far side of the last block: min x 10 and max x 12
        // give a 3-block span from 10 to 13. The camera is subtracted in double before any float
        // cast, so vertices stay precise far from the world origin.
        Box b = new Box(min.method_10263() - cam.field_1352, min.method_10264() - cam.field_1351, min.method_10260() - cam.field_1350,
                            max.method_10263() + 1 - cam.field_1352, max.method_10264() + 1 - cam.field_1351, max.method_10260() + 1 - cam.field_1350);

        // box outline, plus the optional interior grid
        int boxColor = fade(Configs.Visuals.COLOR_BOX.getIntegerValue(), alpha);
        edges(lines, pose, b, boxColor, width);
        // The grid fades the already faded box color, so its alpha is box alpha × pass alpha ×
        // 0.35.
        if (Configs.Visuals.RENDER_GRID.getBooleanValue()) grid(lines, pose, b, fade(boxColor, 0.35F), width * 0.5F);

        if (h != null)
        {
            int fill = switch (h.action()) {
                case RESIZE -> Configs.Visuals.COLOR_RESIZE.getIntegerValue();
                case MOVE -> Configs.Visuals.COLOR_MOVE.getIntegerValue();
                case BOTH_SIDES -> Configs.Visuals.COLOR_BOTH.getIntegerValue();
            };
            // the fill color's own opaque RGB hue drives the arrow and outline
            int outline = class_9848.method_61334(fill);

            // highlight the face being edited: fill quad, opaque edges and an optional arrow
            class_2350 face = h.face();
            // MOVE fills all six faces at 0.45 of the pass alpha, then fills the target face again
            // at full pass alpha over its faint quad. Its arrow is one-way, while resize arrows
            // are two-way.
            if (h.action() == EditAction.MOVE)
            {
                // moving shifts the whole box: every face gets a faint fill, the target face a full one
                for (class_2350 d : class_2350.values())
                    faceQuad(quads, pose, b, d, fade(fill, alpha * 0.45F));
                faceQuad(quads, pose, b, face, fade(fill, alpha));
                faceEdges(lines, pose, b, face, fade(outline, alpha), width * 1.6F);
                if (Configs.Visuals.RENDER_ARROW.getBooleanValue())
                    arrow(lines, pose, b, face, fade(outline, alpha), width * 1.6F, false);
            }
            else // RESIZE / BOTH_SIDES: face(s) grow
            {
                faceQuad(quads, pose, b, face, fade(fill, alpha));
                faceEdges(lines, pose, b, face, fade(outline, alpha), width * 1.6F);
                if (h.action() == EditAction.BOTH_SIDES)
                {
                    // BOTH_SIDES repeats the fill, edges and arrow on the opposite face.
                    faceQuad(quads, pose, b, face.method_10153(), fade(fill, alpha));
                    faceEdges(lines, pose, b, face.method_10153(), fade(outline, alpha), width * 1.6F);
                }
                if (Configs.Visuals.RENDER_ARROW.getBooleanValue())
                {
                    arrow(lines, pose, b, face, fade(outline, alpha), width * 1.6F, true);
                    if (h.action() == EditAction.BOTH_SIDES)
                        arrow(lines, pose, b, face.method_10153(), fade(outline, alpha), width * 1.6F, true);
                }
            }
        }
    }

    // draws a polygon, cylinder or ellipsoid selection: corner or center
    // markers, plus the outline once the selection is complete
    private static void drawShape(class_4588 lines, class_4587.class_4665 pose, class_243 cam, Selection selection,
                                  Highlight h, float width, float alpha)
    {
        // Shapes draw lines only. In the quads pass this returns at once, so shape highlights are
        // always outlines and never fills.
        if (lines == null) return;
        ShapeData d = selection.shape();
        if (d == null) return;
        int c1 = fade(Configs.Visuals.COLOR_POS1.getIntegerValue(), alpha);
        int c2 = fade(Configs.Visuals.COLOR_POS2.getIntegerValue(), alpha);
        int boxColor = fade(Configs.Visuals.COLOR_BOX.getIntegerValue(), alpha);
        boolean complete = selection.isComplete();

        if (selection.isPolygon())
        {
            List<class_2338> pts = d.points();
            // one marker per corner; the first uses the pos1 color
            for (int i = 0; i < pts.size(); i++)
            {
                class_2338 p = pts.get(i);
                blockBox(lines, pose, cam, p, 0.02, i == 0 ? c1 : c2, width);
            }
            // Without both Y bounds, the ring stays open and no verticals are drawn. With no
            // points the height does not matter, because the ring draws nothing.
            if (d.minY() != null && d.maxY() != null)
            {
                // bottom + top rings and a vertical edge per corner
                double y0 = Math.min(d.minY(), d.maxY()) - cam.field_1351;
                // Min and max are taken so the range works whichever order the two Y values were
                // set in. The +1 reaches the top of the upper block.
                double y1 = Math.max(d.minY(), d.maxY()) + 1 - cam.field_1351;
                polyRing(lines, pose, cam, pts, y0, boxColor, width, complete);
                polyRing(lines, pose, cam, pts, y1, boxColor, width, complete);
                // Verticals run through block centers (+0.5), matching the ring corners.
                for (class_2338 p : pts)
                    line(lines, pose, p.method_10263() + 0.5 - cam.field_1352, y0, p.method_10260() + 0.5 - cam.field_1350, p.method_10263() + 0.5 - cam.field_1352, y1,
                            p.method_10260() + 0.5 - cam.field_1350, boxColor, width);
            }
            else
            {
                // no height range yet: an open ring at the first point's level
                polyRing(lines, pose, cam, pts, pts.isEmpty() ? 0 : pts.get(0).method_10264() + 0.5 - cam.field_1351, boxColor, width, false);
            }
        }
        else
        {
            if (d.center() == null) return;
            // center marker; the outline needs a complete selection with a radius
            class_2338 cb = class_2338.method_49638(d.center());
            blockBox(lines, pose, cam, cb, 0.02, c1, width);
            if (!complete || d.radius() == null) return;
            // camera-relative center and horizontal radii
            double cx = d.center().field_1352 + 0.5 - cam.field_1352, cz = d.center().field_1350 + 0.5 - cam.field_1350;
            double rx = d.radius().field_1352, rz = d.radius().field_1350;
            if (selection.isCylinder())
            {
                double y0 = Math.min(d.minY(), d.maxY()) - cam.field_1351;
                double y1 = Math.max(d.minY(), d.maxY()) + 1 - cam.field_1351;
                ellipse(lines, pose, cx, y0, cz, rx, 0, 0, 0, 0, rz, boxColor, width);
                ellipse(lines, pose, cx, y1, cz, rx, 0, 0, 0, 0, rz, boxColor, width);
                // The four verticals sit at the ellipse's points at 0, 90, 180 and 270 degrees,
                // where u or v alone reaches it.
                line(lines, pose, cx + rx, y0, cz, cx + rx, y1, cz, boxColor, width);
                line(lines, pose, cx - rx, y0, cz, cx - rx, y1, cz, boxColor, width);
                line(lines, pose, cx, y0, cz + rz, cx, y1, cz + rz, boxColor, width);
                line(lines, pose, cx, y0, cz - rz, cx, y1, cz - rz, boxColor, width);
            }
            else // ellipsoid
            {
                double cy = d.center().field_1351 + 0.5 - cam.field_1351, ry = d.radius().field_1351;
                // three axis-aligned ellipses outline the ellipsoid
                ellipse(lines, pose, cx, cy, cz, rx, 0, 0, 0, 0, rz, boxColor, width); // xz
                ellipse(lines, pose, cx, cy, cz, rx, 0, 0, 0, ry, 0, boxColor, width); // xy
                ellipse(lines, pose, cx, cy, cz, 0, 0, rz, 0, ry, 0, boxColor, width); // zy
            }
        }

        // highlight the edited face(s) of the complete shape
        if (h == null || h.face() == null || !complete) return;
        int fill = switch (h.action())
        {
            case RESIZE -> Configs.Visuals.COLOR_RESIZE.getIntegerValue();
            case MOVE -> Configs.Visuals.COLOR_MOVE.getIntegerValue();
            case BOTH_SIDES -> Configs.Visuals.COLOR_BOTH.getIntegerValue();
        };
        int color = fade(class_9848.method_61334(fill), alpha);
        float w = width * 1.6F;
        // The highlight box and arrows use the selection's min and max rather than the shape, so
        // arrows start at a bounding-box face.
        class_2338 min = selection.min(), max = selection.max();
        Box b = new Box(min.method_10263() - cam.field_1352, min.method_10264() - cam.field_1351, min.method_10260() - cam.field_1350,
                        max.method_10263() + 1 - cam.field_1352, max.method_10264() + 1 - cam.field_1351, max.method_10260() + 1 - cam.field_1350);
        class_2350 face = h.face();
        boolean both = h.action() == EditAction.BOTH_SIDES;
        highlightFace(lines, pose, cam, selection, d, b, face, color, w);
        if (both) highlightFace(lines, pose, cam, selection, d, b, face.method_10153(), color, w);
        if (Configs.Visuals.RENDER_ARROW.getBooleanValue())
        {
            boolean twoWay = h.action() != EditAction.MOVE;
            arrow(lines, pose, b, face, color, w, twoWay);
            if (both) arrow(lines, pose, b, face.method_10153(), color, w, true);
        }
    }

    // highlights one face of a shape: an ellipse through the center for an
    // ellipsoid, the top/bottom ellipse of a cylinder, the top/bottom ring of
    // a polygon; everything else takes the bounding-box face
    private static void highlightFace(class_4588 lines, class_4587.class_4665 pose, class_243 cam, Selection selection, ShapeData d, Box b, class_2350 face, int color, float w)
    {
        // An ellipsoid face is shown as the ellipse through the center that lies across the face's
        // axis: Y shows the xz ellipse, X the zy ellipse and Z the xy ellipse. It is not an
        // outline at the face itself.
        if (selection.isEllipsoid() && d.center() != null && d.radius() != null)
        {
            // an ellipse through the center, in the plane of the other two axes
            double cx = d.center().field_1352 + 0.5 - cam.field_1352, cy = d.center().field_1351 + 0.5 - cam.field_1351, cz = d.center().field_1350 + 0.5 - cam.field_1350;
            class_243 r = d.radius();
            switch (face.method_10166())
            {
                case field_11052 -> ellipse(lines, pose, cx, cy, cz, r.field_1352, 0, 0, 0, 0, r.field_1350, color, w);
                case field_11048 -> ellipse(lines, pose, cx, cy, cz, 0, 0, r.field_1350, 0, r.field_1351, 0, color, w);
                case field_11051 -> ellipse(lines, pose, cx, cy, cz, r.field_1352, 0, 0, 0, r.field_1351, 0, color, w);
                default -> { }
            }
        }
        else if (face.method_10166() == class_2350.class_2351.field_11052 && selection.isCylinder() && d.center() != null && d.radius() != null)
        {
            // Cylinder and polygon caps sit at the bounding box's top or bottom. Their side faces
            // fall through to the bounding-box face outline.
            double y = b.side(face);
            ellipse(lines, pose, d.center().field_1352 + 0.5 - cam.field_1352, y, d.center().field_1350 + 0.5 - cam.field_1350, d.radius().field_1352, 0, 0, 0, 0,
                    d.radius().field_1350, color, w);
        }
        else if (face.method_10166() == class_2350.class_2351.field_11052 && selection.isPolygon())
            polyRing(lines, pose, cam, d.points(), b.side(face), color, w, true);
        else
            faceEdges(lines, pose, b, face, color, w);
    }

    // a polygon's outline at one height (camera-relative). `closed` also
    // joins the last point to the first
    private static void polyRing(class_4588 lines, class_4587.class_4665 pose, class_243 cam, List<class_2338> pts,
                                 double y, int color, float w, boolean closed)
    {
        // Segments run while i + 1 < n, plus one closing segment from the last point back to the
        // first when closed and n > 1. For n = 3 closed that is 0-1, 1-2, 2-0, and open it is 0-1,
        // 1-2. A single point draws nothing, and two points closed draw the same segment twice.
        for (int i = 0, n = pts.size(); i + 1 < n || (closed && i < n && n > 1); i++)
        {
            class_2338 a = pts.get(i), nb = pts.get((i + 1) % n);
            line(lines, pose, a.method_10263() + 0.5 - cam.field_1352, y, a.method_10260() + 0.5 - cam.field_1350, nb.method_10263() + 0.5 - cam.field_1352, y,
                    nb.method_10260() + 0.5 - cam.field_1350, color, w);
        }
    }

    // an ellipse around a camera-relative center, spanned by the vectors
    // u and v, drawn as SEGMENTS lines
    private static void ellipse(class_4588 lines, class_4587.class_4665 pose, double cx, double cy, double cz,
                                double ux, double uy, double uz, double vx, double vy, double vz, int color, float w)
    {
        double px = cx + ux, py = cy + uy, pz = cz + uz;
        // Steps run from 1 to SEGMENTS inclusive, so the last point lands at 2π, back on the start
        // at u, and the ellipse closes. With 48 segments each step is 7.5 degrees. Zero radii give
        // degenerate segments that line() drops.
        for (int i = 1; i <= SEGMENTS; i++)
        {
            double a = 2 * Math.PI * i / SEGMENTS, cs = Math.cos(a), sn = Math.sin(a);
            double nx = cx + ux * cs + vx * sn, ny = cy + uy * cs + vy * sn, nz = cz + uz * cs + vz * sn;
            line(lines, pose, px, py, pz, nx, ny, nz, color, w);
            px = nx;
            py = ny;
            pz = nz;
        }
    }

    private record Box(double x0, double y0, double z0, double x1, double y1, double z1)
    {
        double min(class_2350.class_2351 a) {
            return switch (a) {
                case field_11048 -> x0;
                case field_11052 -> y0;
                case field_11051 -> z0;
            };
        }
        double max(class_2350.class_2351 a) {
            return switch (a) {
                case field_11048 -> x1;
                case field_11052 -> y1;
                case field_11051 -> z1;
            };
        }
        double center(class_2350.class_2351 a) { return (min(a) + max(a)) * 0.5; }
        // the box bound a face sits on, on the axis the face points along
        double side(class_2350 face) { return face.method_10171() == class_2350.class_2352.field_11056 ? max(face.method_10166()) : min(face.method_10166()); }
    }

    // outline of one block grown by `grow` on every side, camera-relative
    private static void blockBox(class_4588 lines, class_4587.class_4665 pose, class_243 cam, class_2338 pos, double grow, int color, float width)
    {
        edges(lines, pose, new Box(pos.method_10263() - grow - cam.field_1352, pos.method_10264() - grow - cam.field_1351, pos.method_10260() - grow - cam.field_1350,
                                       pos.method_10263() + 1 + grow - cam.field_1352, pos.method_10264() + 1 + grow - cam.field_1351, pos.method_10260() + 1 + grow - cam.field_1350), color, width);
    }

    private static void edges(class_4588 lines, class_4587.class_4665 pose, Box b, int color, float w)
    {
        // bottom
        line(lines, pose, b.x0, b.y0, b.z0, b.x1, b.y0, b.z0, color, w);
        line(lines, pose, b.x1, b.y0, b.z0, b.x1, b.y0, b.z1, color, w);
        line(lines, pose, b.x1, b.y0, b.z1, b.x0, b.y0, b.z1, color, w);
        line(lines, pose, b.x0, b.y0, b.z1, b.x0, b.y0, b.z0, color, w);

        // top
        line(lines, pose, b.x0, b.y1, b.z0, b.x1, b.y1, b.z0, color, w);
        line(lines, pose, b.x1, b.y1, b.z0, b.x1, b.y1, b.z1, color, w);
        line(lines, pose, b.x1, b.y1, b.z1, b.x0, b.y1, b.z1, color, w);
        line(lines, pose, b.x0, b.y1, b.z1, b.x0, b.y1, b.z0, color, w);

        // verticals
        line(lines, pose, b.x0, b.y0, b.z0, b.x0, b.y1, b.z0, color, w);
        line(lines, pose, b.x1, b.y0, b.z0, b.x1, b.y1, b.z0, color, w);
        line(lines, pose, b.x1, b.y0, b.z1, b.x1, b.y1, b.z1, color, w);
        line(lines, pose, b.x0, b.y0, b.z1, b.x0, b.y1, b.z1, color, w);
    }

    // block grid on the box faces
    private static void grid(class_4588 lines, class_4587.class_4665 pose, Box b, int color, float w)
    {
        // Rounding absorbs the floating error left by the camera subtraction, so a 3-block side
        // that comes out as 2.9999999 still counts as 3.
        int sx = (int) Math.round(b.x1 - b.x0);
        int sy = (int) Math.round(b.y1 - b.y0);
        int sz = (int) Math.round(b.z1 - b.z0);
        // A box longer than 128 blocks on any axis gets no grid at all. At the limit, each axis
        // emits up to 4 × 127 = 508 lines.
        if (Math.max(sx, Math.max(sy, sz)) > GRID_LIMIT) return;

        // lines on the box faces at each interior X
        for (int i = 1; i < sx; i++)
        {
            // Only interior planes 1..size-1 are drawn, since the outline already covers the
            // bounds, so a 1-block axis adds nothing. Each plane gets a ring of four lines around
            // the box surface.
            double x = b.x0 + i;
            line(lines, pose, x, b.y0, b.z0, x, b.y1, b.z0, color, w);
            line(lines, pose, x, b.y0, b.z1, x, b.y1, b.z1, color, w);
            line(lines, pose, x, b.y0, b.z0, x, b.y0, b.z1, color, w);
            line(lines, pose, x, b.y1, b.z0, x, b.y1, b.z1, color, w);
        }
        // lines on the box faces at each interior Y
        for (int i = 1; i < sy; i++)
        {
            double y = b.y0 + i;
            line(lines, pose, b.x0, y, b.z0, b.x1, y, b.z0, color, w);
            line(lines, pose, b.x0, y, b.z1, b.x1, y, b.z1, color, w);
            line(lines, pose, b.x0, y, b.z0, b.x0, y, b.z1, color, w);
            line(lines, pose, b.x1, y, b.z0, b.x1, y, b.z1, color, w);
        }
        // lines on the box faces at each interior Z
        for (int i = 1; i < sz; i++)
        {
            double z = b.z0 + i;
            line(lines, pose, b.x0, b.y0, z, b.x1, b.y0, z, color, w);
            line(lines, pose, b.x0, b.y1, z, b.x1, b.y1, z, color, w);
            line(lines, pose, b.x0, b.y0, z, b.x0, b.y1, z, color, w);
            line(lines, pose, b.x1, b.y0, z, b.x1, b.y1, z, color, w);
        }
    }

    // the four corners of a face, camera-relative, in perimeter order,
    // nudged slightly outward from the face
    private static double[][] faceCorners(Box b, class_2350 face)
    {
        // The offset follows the face direction, 0.004 outward, so the quad and its edges do not
        // lie exactly in the plane of the block faces at the box boundary, where they would fight
        // those faces for depth.
        double eps = 0.004 * (face.method_10171() == class_2350.class_2352.field_11056 ? 1 : -1);
        double p = b.side(face) + eps;
        return switch (face.method_10166())
        {
            // Corners go around the perimeter so that consecutive pairs are face edges. faceEdges
            // joins i to i+1 and wraps the fourth corner back to the first.
            case field_11052 -> new double[][]{{b.x0, p, b.z0}, {b.x1, p, b.z0}, {b.x1, p, b.z1}, {b.x0, p, b.z1}};
            case field_11048 -> new double[][]{{p, b.y0, b.z0}, {p, b.y1, b.z0}, {p, b.y1, b.z1}, {p, b.y0, b.z1}};
            case field_11051 -> new double[][]{{b.x0, b.y0, p}, {b.x1, b.y0, p}, {b.x1, b.y1, p}, {b.x0, b.y1, p}};
        };
    }

    // a filled quad over one face
    private static void faceQuad(class_4588 quads, class_4587.class_4665 pose, Box b, class_2350 face, int color)
    {
        if (quads == null) return; // no quads this pass (lines pass): nothing to emit
        for (double[] c : faceCorners(b, face))
            WorldRender.quadVertex(quads, pose, (float) c[0], (float) c[1], (float) c[2], color);
    }

    // the outline of a face, at the same offset as its quad
    private static void faceEdges(class_4588 lines, class_4587.class_4665 pose, Box b, class_2350 face, int color, float w)
    {
        double[][] c = faceCorners(b, face);
        for (int i = 0; i < 4; i++)
            line(lines, pose, c[i][0], c[i][1], c[i][2], c[(i + 1) % 4][0], c[(i + 1) % 4][1], c[(i + 1) % 4][2], color, w);
    }

    // an arrow from a face's center outward along its axis, its length
    // clamped to the box size; twoWay adds a reversed head near the face
    private static void arrow(class_4588 lines, class_4587.class_4665 pose, Box b, class_2350 face, int color, float w, boolean twoWay)
    {
        class_2350.class_2351 axis = face.method_10166();
        double sign = face.method_10171() == class_2350.class_2352.field_11056 ? 1 : -1;
        // Arrow size follows the box along the axis. A 1-block box gives 0.5, clamped up to length
        // 1.0 with head 0.35. A 4-block box gives length 2.0 with head 0.45. From 5 blocks up, the
        // length is the 2.5 maximum.
        double extent = Math.min(b.max(axis) - b.min(axis), 6.0);
        double length = class_3532.method_15350(extent * 0.5, 1.0, 2.5);
        double head = Math.min(0.45, length * 0.35);

        // center of the face on the two non-axis axes; on the axis, the face plane itself
        double[] base = {b.center(class_2350.class_2351.field_11048), b.center(class_2350.class_2351.field_11052), b.center(class_2350.class_2351.field_11051)};
        // Arrays are indexed by axis ordinal, so this relies on the axis enum listing X, Y, Z in
        // the same order the base array is built in above.
        base[axis.ordinal()] = b.side(face);
        double[] tip = base.clone();
        tip[axis.ordinal()] += sign * length;

        line(lines, pose, base[0], base[1], base[2], tip[0], tip[1], tip[2], color, w);
        arrowHead(lines, pose, tip, axis, sign, head, color, w);

        // two way: a second head just past the face, pointing back toward it
        if (twoWay)
        {
            double[] back = base.clone();
            // The return head sits head × 0.2 outside the face (0.09 for a 0.45 head) and points
            // back at it, with its wings reaching outward.
            back[axis.ordinal()] += sign * head * 0.2;
            arrowHead(lines, pose, back, axis, -sign, head, color, w);
        }
    }

    private static void arrowHead(class_4588 lines, class_4587.class_4665 pose, double[] tip, class_2350.class_2351 axis, double sign, double size, int color, float w)
    {
        for (class_2350.class_2351 lat : class_2350.class_2351.values())
        {
            if (lat == axis) continue;
            for (int s = -1; s <= 1; s += 2)
            {
                double[] wing = tip.clone();
                // Each wing steps back along the axis by size and sideways by 0.6 × size, two per
                // lateral axis, for four wings in all. For size 0.45 that is 0.45 back and 0.27
                // sideways.
                wing[axis.ordinal()] -= sign * size;
                wing[lat.ordinal()] += s * size * 0.6;
                line(lines, pose, tip[0], tip[1], tip[2], wing[0], wing[1], wing[2], color, w);
            }
        }
    }

    // one camera-relative segment. A no-op when there is no line buffer
    // (the quads pass) or the segment is degenerate (direction undefined)
    private static void line(class_4588 lines, class_4587.class_4665 pose, double x0, double y0, double z0, double x1, double y1, double z1, int color, float w)
    {
        // In the quads pass this returns before any math, so the lines drawn there cost only the
        // walk.
        if (lines == null) return;
        float dx = (float)(x1 - x0), dy = (float)(y1 - y0), dz = (float)(z1 - z0);
        float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len < 1.0E-6F) return;
        // Both endpoints carry the same unit direction.
        dx /= len; dy /= len; dz /= len;
        WorldRender.lineVertex(lines, pose, (float) x0, (float) y0, (float) z0, color, dx, dy, dz, w);
        WorldRender.lineVertex(lines, pose, (float) x1, (float) y1, (float) z1, color, dx, dy, dz, w);
    }

    // scales the color's alpha by factor
    private static int fade(int argb, float factor)
    {
        // For example, alpha 255 at factor 0.28 gives 71. Fades compound, so fading a faded color
        // multiplies the factors.
        return class_9848.method_61330(Math.round(class_9848.method_61320(argb) * factor), argb);
    }
}
