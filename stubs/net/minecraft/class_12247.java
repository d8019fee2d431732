/* Stand-in for the game (Minecraft): a render layer's setup: its pipeline, textures, layering, light map, sorting and buffer size. */
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_12247 {
    private final RenderPipeline pipeline;
    private final Map<String, class_2960> textures;
    private final class_12245 layering;
    /**
     * Light map, sorting and buffer size only show up in toString here; in the game the setup
     * drives how the layer's buffers are filled and drawn.
     */
    private final boolean lightmap;
    private final boolean sorted;
    private final int bufferSize;

    private class_12247(Builder b) {
        pipeline = b.pipeline;
        textures = Map.copyOf(b.textures);
        layering = b.layering;
        lightmap = b.lightmap;
        sorted = b.sorted;
        bufferSize = b.bufferSize;
    }

    public static Builder method_75927(RenderPipeline pipeline) { return new Builder(pipeline); }

    public RenderPipeline pipeline() { return pipeline; }

    @Override public String toString() {
        return pipeline + " textures=" + textures + " layering=" + layering + " lightmap=" + lightmap + " sorted=" + sorted + " buffer=" + bufferSize;
    }

    public static final class Builder {
        private final RenderPipeline pipeline;
        private final Map<String, class_2960> textures = new LinkedHashMap<>();
        private class_12245 layering;
        private boolean lightmap;
        private boolean sorted;
        private int bufferSize = 1536;

        private Builder(RenderPipeline pipeline) { this.pipeline = pipeline; }

        public Builder method_75930(class_12245 layering) {
            this.layering = layering;
            return this;
        }

        /** Sorted on upload, for translucent geometry. */
        public Builder method_75937() {
            sorted = true;
            return this;
        }

        /** Uses the light map. */
        public Builder method_75928() {
            lightmap = true;
            return this;
        }

        public Builder method_76560(String sampler, class_2960 texture, class_12249 sampling) {
            textures.put(sampler + "/" + sampling, texture);
            return this;
        }

        public Builder method_75929(int size) {
            bufferSize = size;
            return this;
        }

        public class_12247 method_75938() { return new class_12247(this); }
    }
}
