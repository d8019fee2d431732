package dev.ellerex.edit;

import dev.ellerex.config.Configs;
import dev.ellerex.config.FaceMode;
import dev.ellerex.selection.Selection;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves which face an edit targets from wherever the player is looking — quantized to the nearest of
 * the six axis-aligned faces, so diagonal look directions still produce whole-block edits.
 */
public final class FaceTargeting {

    private FaceTargeting() {
    }

    public static class_2350 lookDirection(final class_1297 entity) {
        final float pitch = entity.method_36455();
        final int threshold = Configs.Generic.VERTICAL_ANGLE.getIntegerValue();

        // Both comparisons are inclusive, so a pitch exactly at the threshold takes the vertical
        // branch. With a threshold of 0, every pitch hits one of the two branches and the final
        // line is never reached.
        if (pitch >= threshold) {
            return class_2350.field_11033; // pitch 90 = straight down = DOWN face
        }

        if (pitch <= -threshold) {
            return class_2350.field_11036;
        }

        return class_2350.method_10150(entity.method_36454());
    }

    /** Convenience: derive the face from a player's look and the current selection. */
    public static class_2350 targetFace(final class_1297 camera, final Selection selection, final float partialTick) {
        return targetFace(camera, selection, partialTick, EditAction.MOVE);
    }

    /**
     * Like {@link #targetFace(class_1297, Selection, float)}, but aware of the edit action.
     *
     * <p>For polygon and cylinder selections every action except move targets a cap (top/bottom), picked
     * from pitch alone and overriding the crosshair. Otherwise crosshair targeting is used when enabled and
     * the selection is complete, falling back to the look direction.
     */
    public static class_2350 targetFace(final class_1297 camera, final Selection selection,
                                        final float partialTick, final EditAction action) {
        // Only the pitch sign decides here; a pitch of exactly 0 gives field_11033.
        if (action != EditAction.MOVE && (selection.isPolygon() || selection.isCylinder())) {
            return camera.method_36455() < 0 ? class_2350.field_11036 : class_2350.field_11033;
        }

        // The crosshair path reads min and max, so it needs a complete selection. An incomplete
        // selection or a missed ray falls back to the look direction.
        if (Configs.Generic.FACE_MODE.getOptionListValue() == FaceMode.CROSSHAIR && selection.isComplete()) {
            final class_2350 face = crosshairFace(camera, selection, partialTick);

            if (face != null) {
                return face;
            }
        }

        return lookDirection(camera);
    }

    /**
     * The face the crosshair addresses, found by intersecting the look ray with the selection's bounding
     * box. {@code null} when the ray misses the box.
     */
    @Nullable
    private static class_2350 crosshairFace(final class_1297 camera, final Selection selection,
                                            final float partialTick) {
        final class_2338 min = selection.min();
        final class_2338 max = selection.max();
        // Selection corners are inclusive block coordinates, so the far corner gets +1.
        final class_238 box = new class_238(min.method_10263(), min.method_10264(), min.method_10260(),
                max.method_10263() + 1, max.method_10264() + 1, max.method_10260() + 1);

        final class_243 eye = camera.method_5836(partialTick);
        final class_243 view = camera.method_5828(partialTick);

        // From inside the box, target the face the ray leaves through.
        if (box.method_1006(eye)) {
            // A ray starting inside the box always leaves it, so no hit test is needed.
            return exitFace(box, eye, view);
        }

        // The segment ends 1024 view-vector lengths from the eye; a box beyond that counts as a
        // miss.
        final Optional<class_243> hit = box.method_992(eye, eye.method_1019(view.method_1021(1024)));
        return hit.map(point -> faceAt(box, point)).orElse(null);
    }

    /** The first face a ray from inside the box crosses. */
    private static class_2350 exitFace(final class_238 box, final class_243 eye, final class_243 view) {
        double bestT = Double.MAX_VALUE;
        // Returned only if all three view components are below 1e-6.
        class_2350 best = class_2350.method_10150(0);

        for (final class_2350.class_2351 axis : class_2350.class_2351.values()) {
            final double d = view.method_18043(axis);

            // The ray runs parallel to this axis's planes, and dividing by a near-zero d would
            // blow up.
            if (Math.abs(d) < 1e-6) {
                continue;
            }

            // The sign of d picks the plane ahead of the ray. t is the distance to it in
            // view-vector lengths: eye at 2.5, plane at 4 and d of 0.5 give t = 3. The smallest t
            // is the first crossing.
            final double plane = d > 0 ? box.method_990(axis) : box.method_1001(axis);
            final double t = (plane - eye.method_18043(axis)) / d;

            if (t < bestT) {
                bestT = t;
                best = class_2350.method_10169(axis, d > 0 ? class_2350.class_2352.field_11056 : class_2350.class_2352.field_11060);
            }
        }

        return best;
    }

    /** The face whose plane the hit point lies closest to — robust against coplanar rounding. */
    private static class_2350 faceAt(final class_238 box, final class_243 point) {
        // Replaced on the first iteration, since any finite distance beats MAX_VALUE.
        class_2350 best = class_2350.field_11036;
        double bestDist = Double.MAX_VALUE;

        for (final class_2350 dir : class_2350.values()) {
            final class_2350.class_2351 axis = dir.method_10166();
            final double plane = dir.method_10171() == class_2350.class_2352.field_11056 ? box.method_990(axis) : box.method_1001(axis);
            final double dist = Math.abs(point.method_18043(axis) - plane);

            // Strict < keeps the earlier face on a tie, so a hit exactly on an edge resolves to
            // whichever face comes first in values().
            if (dist < bestDist) {
                bestDist = dist;
                best = dir;
            }
        }

        return best;
    }
}
