/* Stand-in for Iris (shader mod, a renderer): logs each pipeline assignment. */
package net.irisshaders.iris.api.v0;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();

    private IrisApi() { }

    public static IrisApi getInstance() { return INSTANCE; }

    public void assignPipeline(RenderPipeline pipeline, IrisProgram program) {
        System.out.println("[iris] " + pipeline.getLocation() + " drawn as " + program);
    }
}
