/* Stand-in for the game's renderer (Minecraft, Blaze3D): a render pipeline: location, snippets, depth and culling. */
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;

import java.util.List;

import net.minecraft.class_2960;

public final class RenderPipeline {
    private final class_2960 location;
    private final List<Snippet> snippets;
    private final boolean depthWrite;
    private final DepthTestFunction depthTest;
    private final boolean cull;

    private RenderPipeline(Builder b) {
        location = b.location;
        snippets = b.snippets;
        depthWrite = b.depthWrite;
        depthTest = b.depthTest;
        cull = b.cull;
    }

    public static Builder builder(Snippet... snippets) { return new Builder(List.of(snippets)); }

    public class_2960 getLocation() { return location; }

    @Override public String toString() {
        return location + " " + snippets + " depthWrite=" + depthWrite + " depthTest=" + depthTest + " cull=" + cull;
    }

    /** A named part pipelines are built from. */
    public record Snippet(String name) {
    }

    public static final class Builder {
        private final List<Snippet> snippets;
        private class_2960 location;
        private boolean depthWrite = true;
        private DepthTestFunction depthTest = DepthTestFunction.LEQUAL_DEPTH_TEST;
        private boolean cull = true;

        private Builder(List<Snippet> snippets) { this.snippets = snippets; }

        public Builder withLocation(class_2960 location) {
            this.location = location;
            return this;
        }

        public Builder withDepthWrite(boolean depthWrite) {
            this.depthWrite = depthWrite;
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction depthTest) {
            this.depthTest = depthTest;
            return this;
        }

        public Builder withCull(boolean cull) {
            this.cull = cull;
            return this;
        }

        /**
         * This stub builds with no checks, whereas the game's builder throws when a required part
         * such as the location is missing.
         */
        public RenderPipeline build() { return new RenderPipeline(this); }
    }
}
