package dev.ellerex.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_2248;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2682;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_7923;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;

/**
 * Small turned block views inside a GUI rectangle: every cell is drawn as the boxes of its state's
 * outline shape, whose visible faces are shaded from its block's colour, all as one GUI pipeline
 * element of quads (like {@link RingSector}), so nothing depends on the world renderer.
 */
public final class BlockModelView {
    /** One block of a group, at grid coordinates from 0 to size - 1 on each axis. */
    public record Cell(int x, int y, int z, class_2680 state) { }

    /** Pitch of the single-block views, in degrees down. */
    private static final float VIEW_PITCH = 30f;
    /** Share of the rectangle the projected group may fill, leaving a margin. */
    private static final float FILL = 0.9f;
    /** Blocks whose map colour is clear (glass and the like) show in this grey. */
    private static final int CLEAR_COLOR = 0xC0C0C0;
    /** Drawn for a state whose shape is empty (water, lava). */
    private static final class_238 CUBE = new class_238(0, 0, 0, 1, 1, 1);

    /**
     * Each block's colour, from its map colour; filled once by {@link #init()}, since block
     * registration is over by the time the client initializes.
     */
    private static final Map<class_2248, Integer> COLORS = new IdentityHashMap<>();

    private BlockModelView() { }

    /** Reads every registered block's colour once. */
    public static void init() {
        for (class_2248 block : class_7923.field_41175) {
            int rgb = block.method_9564().method_26205(class_2682.field_12294, class_2338.field_10980).field_16011;
            COLORS.put(block, rgb != 0 ? rgb : CLEAR_COLOR);
        }
    }

    /**
     * The view yaw for the player's yaw: the view looks the way the player looks, so the side of the
     * grid nearest the player faces the viewer and the "you" mark below the grid is where the
     * player stands.
     */
    public static float yawForPlayer(float playerYaw) {
        return ((playerYaw % 360f) + 360f) % 360f;
    }

    /**
     * Draws one state turned by {@code yaw}; with {@code two}, a second view from the opposite side
     * beside the first, each in its half of the rectangle.
     */
    public static void drawViews(class_332 g, class_2680 state, int x0, int y0, int x1, int y1, float yaw, boolean two) {
        List<Cell> cell = List.of(new Cell(0, 0, 0, state));
        if (!two) {
            drawGroup(g, cell, 1, 1, 1, x0, y0, x1, y1, yaw, VIEW_PITCH);
            return;
        }
        int mid = (x0 + x1) / 2;
        drawGroup(g, cell, 1, 1, 1, x0, y0, mid, y1, yaw, VIEW_PITCH);
        drawGroup(g, cell, 1, 1, 1, mid, y0, x1, y1, yaw + 180f, VIEW_PITCH);
    }

    /**
     * Draws a grid of {@code sx}×{@code sy}×{@code sz} cells (only the listed ones are filled) seen
     * from {@code yawDeg}, tilted down by {@code pitchDeg}, scaled to fit the rectangle and centred
     * in it. Faces on a cell's side against a filled cell are hidden; the rest are drawn far to near.
     */
    public static void drawGroup(class_332 g, List<Cell> cells, int sx, int sy, int sz,
                                 int x0, int y0, int x1, int y1, float yawDeg, float pitchDeg) {
        if (cells.isEmpty() || x1 <= x0 || y1 <= y0) return;
        Camera cam = new Camera(yawDeg, pitchDeg, sx / 2f, sy / 2f, sz / 2f);

        // The scale fits the whole grid's box, not just the filled cells, so Now and After of the
        // same sample line up.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < 8; i++) {
            float[] p = cam.project((i & 1) * sx, (i >> 1 & 1) * sy, (i >> 2 & 1) * sz);
            minX = Math.min(minX, p[0]);
            maxX = Math.max(maxX, p[0]);
            minY = Math.min(minY, p[1]);
            maxY = Math.max(maxY, p[1]);
        }
        float scale = FILL * Math.min((x1 - x0) / Math.max(1e-3f, maxX - minX), (y1 - y0) / Math.max(1e-3f, maxY - minY));
        float cx = (x0 + x1) / 2f - (minX + maxX) / 2f * scale;
        float cy = (y0 + y1) / 2f + (minY + maxY) / 2f * scale;

        Set<Long> filled = new HashSet<>();
        for (Cell c : cells) filled.add(class_2338.method_10064(c.x(), c.y(), c.z()));

        List<Face> faces = new ArrayList<>();
        for (Cell c : cells) {
            int rgb = COLORS.getOrDefault(c.state().method_26204(), CLEAR_COLOR);
            class_265 shape = c.state().method_26218(class_2682.field_12294, class_2338.field_10980);
            for (class_238 box : shape.method_1110() ? List.of(CUBE) : shape.method_1090()) {
                float[][] span = {{(float) box.field_1323, (float) box.field_1320}, {(float) box.field_1322, (float) box.field_1325},
                        {(float) box.field_1321, (float) box.field_1324}};
                for (class_2350 d : class_2350.values()) {
                    // A face looking away from the viewer, or on the cell's side against a filled
                    // neighbour, is never seen.
                    int end = d.method_10171() == class_2350.class_2352.field_11056 ? 1 : 0;
                    if (cam.facesAway(d) || span[d.method_10166().ordinal()][end] == end
                            && filled.contains(class_2338.method_10064(c.x() + d.method_10148(), c.y() + d.method_10164(), c.z() + d.method_10165()))) {
                        continue;
                    }
                    float[] corners = new float[8];
                    float depth = 0;
                    int[][] quad = corners(d);
                    for (int k = 0; k < 4; k++) {
                        float px = c.x() + span[0][quad[k][0]], py = c.y() + span[1][quad[k][1]], pz = c.z() + span[2][quad[k][2]];
                        float[] p = cam.project(px, py, pz);
                        corners[k * 2] = cx + p[0] * scale;
                        corners[k * 2 + 1] = cy - p[1] * scale;
                        depth += cam.depth(px, py, pz);
                    }
                    faces.add(new Face(corners, depth, shade(rgb, d)));
                }
            }
        }
        // Painter's order: the farthest face first.
        faces.sort((a, b) -> Float.compare(b.depth(), a.depth()));

        Matrix3x2f pose = new Matrix3x2f(g.method_51448());
        class_8030 bounds = new class_8030(x0, y0, x1 - x0, y1 - y0).method_71523(pose);
        g.field_59826.method_70919(new Quads(class_10799.field_56879, class_11231.method_70899(), pose,
                List.copyOf(faces), g.field_44659.method_70863(), bounds));
    }

    /** The face's corners on the unit cube (0 the box's minimum, 1 its maximum), in perimeter order. */
    private static int[][] corners(class_2350 d) {
        return switch (d) {
            case field_11033 -> new int[][] {{0, 0, 0}, {1, 0, 0}, {1, 0, 1}, {0, 0, 1}};
            case field_11036 -> new int[][] {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}};
            case field_11043 -> new int[][] {{0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {1, 0, 0}};
            case field_11035 -> new int[][] {{0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}};
            case field_11039 -> new int[][] {{0, 0, 0}, {0, 0, 1}, {0, 1, 1}, {0, 1, 0}};
            case field_11034 -> new int[][] {{1, 0, 0}, {1, 1, 0}, {1, 1, 1}, {1, 0, 1}};
        };
    }

    /** The block colour darkened like the game's face shading: top full, bottom half, sides 0.8 and 0.6. */
    private static int shade(int rgb, class_2350 d) {
        float k = switch (d) {
            case field_11036 -> 1.0f;
            case field_11033 -> 0.5f;
            case field_11043, field_11035 -> 0.8f;
            default -> 0.6f;
        };
        int r = Math.round((rgb >> 16 & 255) * k), gr = Math.round((rgb >> 8 & 255) * k), b = Math.round((rgb & 255) * k);
        return 0xFF000000 | r << 16 | gr << 8 | b;
    }

    /**
     * A view looking the way a player with this yaw looks (0 south, 90 west), tilted down by the
     * pitch, around the grid's centre.
     */
    private record Camera(float fx, float fz, float cos, float sin, float ox, float oy, float oz) {
        Camera(float yawDeg, float pitchDeg, float ox, float oy, float oz) {
            this((float) -Math.sin(Math.toRadians(yawDeg)), (float) Math.cos(Math.toRadians(yawDeg)),
                    (float) Math.cos(Math.toRadians(pitchDeg)), (float) Math.sin(Math.toRadians(pitchDeg)), ox, oy, oz);
        }

        /** Screen x (right) and y (up) of a grid point. */
        float[] project(float x, float y, float z) {
            float px = x - ox, py = y - oy, pz = z - oz;
            // The viewer's right is the look direction turned clockwise: facing south, right is west.
            float right = -fz * px + fx * pz;
            float ahead = fx * px + fz * pz;
            return new float[] {right, py * cos + ahead * sin};
        }

        /** Distance from the viewer along the tilted view direction; larger is farther. */
        float depth(float x, float y, float z) {
            float ahead = fx * (x - ox) + fz * (z - oz);
            return ahead * cos - (y - oy) * sin;
        }

        /** Whether a face with this outward direction turns its back to the viewer, or its edge. */
        boolean facesAway(class_2350 d) {
            float ahead = fx * d.method_10148() + fz * d.method_10165();
            return ahead * cos - d.method_10164() * sin > -1e-4f;
        }
    }

    /** One face on screen: its four corners, its depth and its colour. */
    private record Face(float[] corners, float depth, int argb) { }

    /**
     * The faces as one GUI element, captured at draw time; vertices come from these values only
     * when the element is emitted.
     */
    private record Quads(RenderPipeline comp_4055, class_11231 comp_4056, Matrix3x2f pose, List<Face> faces,
                         class_8030 comp_4069, class_8030 comp_4274) implements class_11244 {
        @Override
        public void method_70917(class_4588 consumer) {
            for (Face f : faces) {
                for (int k = 0; k < 4; k++) {
                    consumer.method_70815(pose, f.corners()[k * 2], f.corners()[k * 2 + 1]).method_39415(f.argb());
                }
            }
        }
    }
}
