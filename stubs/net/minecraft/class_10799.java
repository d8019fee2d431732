/* Stand-in for the game (Minecraft): the game's render pipelines and pipeline snippets. */
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class class_10799 {
    private class_10799() { }

    /**
     * Built from a name alone, unlike the game's snippets, which also carry shaders and vertex
     * format.
     */
    public static final RenderPipeline.Snippet field_56859 = new RenderPipeline.Snippet("lines");
    public static final RenderPipeline.Snippet field_56860 = new RenderPipeline.Snippet("position_color");
    public static final RenderPipeline field_56897 = RenderPipeline.builder(new RenderPipeline.Snippet("block"))
            .withLocation(class_2960.method_60655("minecraft", "pipeline/translucent")).build();
    public static final RenderPipeline field_56879 = RenderPipeline.builder(field_56860)
            .withLocation(class_2960.method_60655("minecraft", "pipeline/gui")).build();
}
