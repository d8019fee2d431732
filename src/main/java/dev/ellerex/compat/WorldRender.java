package dev.ellerex.compat;

import dev.ellerex.trace.Trace;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9799;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Version wrapper for last-of-main world rendering. */
@SuppressWarnings("removal")
public final class WorldRender {
    private WorldRender() { }

    /** Stable per-frame context passed to WE-Assist's hot rendering. */
    public record Frame(class_4587 poses, class_243 camera, Quaternionf orientation) { }

    /**
     * Builds a new Frame on every END_MAIN event and passes it to the callback right away,
     * carrying the event's matrix stack and two fields of its render state as camera and
     * orientation.
     */
    public static void register(Consumer<Frame> callback) {
        WorldRenderEvents.END_MAIN.register((WorldRenderEvents.EndMain) context ->
                callback.accept(new Frame(context.matrices(), context.worldState().field_63082.field_63078, context.worldState().field_63082.field_63081)));
    }

    /** Billboard orientation; returns the camera rotation unchanged. */
    private static Quaternionf billboard(class_4587 poses, Quaternionf camera) { return camera; }

    /** Shared immediate buffer source for WE-Assist overlays. */
    public static class_4597.class_4598 buffers(int bufferSize) {
        // Every call wraps a new class_9799 of the given size, so callers that want one shared
        // source must keep the returned object rather than call this each frame.
        return class_4597.method_22991(new class_9799(bufferSize));
    }

    /** Line width derived from the game window. */
    public static float appropriateLineWidth(class_310 minecraft) {
        return minecraft.method_22683().method_75291();
    }

    /** Sets the line width on the consumer and returns it for chaining. */
    public static class_4588 lineWidth(class_4588 consumer, float width) {
        consumer.method_75298(width);
        return consumer;
    }

    /**
     * Quads carry no line width, so the trace records 0 for it. The Matrix4f overload below
     * records no trace at all.
     */
    public static void quadVertex(class_4588 consumer, class_4587.class_4665 entry, float x, float y, float z, int color) {
        if (Trace.ON) Trace.vertex(color, 0f);
        consumer.method_56824(entry, x, y, z).method_39415(color);
    }

    public static void quadVertex(class_4588 consumer, Matrix4f matrix, float x, float y, float z, int color) {
        consumer.method_22918(matrix, x, y, z).method_39415(color);
    }

    /**
     * Emits position, colour, normal and then width, all on the same vertex, so the width applies
     * to every vertex of the line.
     */
    public static void lineVertex(class_4588 consumer, class_4587.class_4665 entry, float x, float y, float z,
                                  int color, float nx, float ny, float nz, float lineWidth) {
        if (Trace.ON) Trace.vertex(color, lineWidth);
        lineWidth(consumer.method_56824(entry, x, y, z).method_39415(color)
                .method_60831(entry, nx, ny, nz), lineWidth);
    }

    /** Whether line width is call-scoped state set via beginLines/endLines; always false here. */
    public static boolean widthIsCallState() { return false; }
    /**
     * These are no-ops because widthIsCallState() is false here. Width travels per vertex through
     * lineWidth() instead.
     */
    public static void beginLines(float width) { }
    public static void endLines() { }
}
