/*
 * Defines the mod's custom render pipelines and the render types built on them, for drawing lines,
 * filled quads and ghost blocks. The lines and quads pipelines each come in a normal and an "xray"
 * variant that turns the depth test off. Each render type wraps one pipeline under its own name.
 * All fields are static and built when the class loads, so nothing needs to be set up first.
 */
package dev.ellerex.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;

import net.minecraft.class_1059;
import net.minecraft.class_10799;
import net.minecraft.class_12245;
import net.minecraft.class_12247;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2960;

/**
 * Custom render pipelines and render types used by the mod's overlays.
 */
final class ModRenderTypes {

    // ── Pipelines ────────────────────────────────────────────────────
    static final RenderPipeline LINES_PIPELINE = RenderPipeline.builder(class_10799.field_56859)
            .withLocation(id("pipeline/lines"))
            .withDepthWrite(false)
            .build();

    /**
     * Same as LINES_PIPELINE except for NO_DEPTH_TEST, so these lines still draw when blocks stand
     * in front of them.
     */
    static final RenderPipeline LINES_XRAY_PIPELINE = RenderPipeline.builder(class_10799.field_56859)
            .withLocation(id("pipeline/lines_xray"))
            .withDepthWrite(false)
            .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
            .build();

    /**
     * Culling is off so a quad shows whichever side the camera sees.
     */
    static final RenderPipeline QUADS_PIPELINE = RenderPipeline.builder(class_10799.field_56860)
            .withLocation(id("pipeline/quads"))
            .withCull(false)
            .withDepthWrite(false)
            .build();

    /**
     * Skips the depth test so the fill shows through terrain.
     */
    static final RenderPipeline QUADS_XRAY_PIPELINE = RenderPipeline.builder(class_10799.field_56860)
            .withLocation(id("pipeline/quads_xray"))
            .withCull(false)
            .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
            .build();

    // ── Render types ─────────────────────────────────────────────────
    static final class_1921 LINES = class_1921.method_75940(
            "ellerex_lines",
            class_12247.method_75927(LINES_PIPELINE).method_75930(class_12245.field_63976).method_75938());

    /**
     * Built with the same state calls as LINES, so the two types differ only in their pipeline.
     */
    static final class_1921 LINES_XRAY = class_1921.method_75940(
            "ellerex_lines_xray",
            class_12247.method_75927(LINES_XRAY_PIPELINE).method_75930(class_12245.field_63976).method_75938());

    /**
     * QUADS and QUADS_XRAY likewise differ only in their pipeline.
     */
    static final class_1921 QUADS = class_1921.method_75940(
            "ellerex_quads",
            class_12247.method_75927(QUADS_PIPELINE).method_75937().method_75938());

    static final class_1921 QUADS_XRAY = class_1921.method_75940(
            "ellerex_quads_xray",
            class_12247.method_75927(QUADS_XRAY_PIPELINE).method_75937().method_75938());

    /**
     * Unlike the other types, this one uses a pipeline not defined here and binds a texture to the
     * shader's "Sampler0".
     */
    static final class_1921 GHOST_BLOCKS = class_1921.method_75940(
            "ellerex_ghost_blocks",
            class_12247.method_75927(class_10799.field_56897)
                    .method_75928()
                    .method_76560("Sampler0", class_1059.field_5275, class_12249.field_64462)
                    .method_75930(class_12245.field_63976)
                    .method_75937()
                    .method_75929(4194304)
                    .method_75938());

    /**
     * Only holds static constants, so it is never instantiated.
     */
    private ModRenderTypes() {
    }

    /**
     * Every pipeline location goes under the "ellerex" namespace, so these paths only need to be
     * unique within the mod.
     */
    private static class_2960 id(String path) {
        // For example, "pipeline/lines" and "pipeline/lines_xray" become two distinct locations in
        // the same namespace.
        return class_2960.method_60655("ellerex", path);
    }

}
