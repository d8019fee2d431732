package dev.ellerex.render;

import dev.ellerex.ElleRex;

import net.irisshaders.iris.api.v0.IrisApi;
import net.irisshaders.iris.api.v0.IrisProgram;

/**
 * Tells Iris which of its shader programs should draw each of the mod's render pipelines.
 * Failures are logged and otherwise ignored.
 */
public final class IrisCompat {
    private IrisCompat() {}

    public static void register() {
        try {
            IrisApi api = IrisApi.getInstance();
            api.assignPipeline(ModRenderTypes.LINES_PIPELINE, IrisProgram.LINES);
            api.assignPipeline(ModRenderTypes.LINES_XRAY_PIPELINE, IrisProgram.LINES);
            api.assignPipeline(ModRenderTypes.QUADS_PIPELINE, IrisProgram.BASIC);
            api.assignPipeline(ModRenderTypes.QUADS_XRAY_PIPELINE, IrisProgram.BASIC);
            ElleRex.LOGGER.info("Assigned WE Assist pipelines to Iris programs");
        } catch (Throwable t) {
            ElleRex.LOGGER.warn("Could not assign pipelines to Iris", t);
        }
    }
}
