/* Stand-in for the game (Minecraft): the block renderer: models of states, and their quads written into a sink; faces against a full neighbour are culled. */
package net.minecraft;

import java.util.List;

public class class_776 {
    private static final int FULL_BRIGHT = 15 << 4 | 15 << 20;

    public class_1087 method_3349(class_2680 state) { return new class_1087(state.method_26218(class_2682.field_12294, class_2338.field_10980)); }

    public void method_3355(class_2680 state, class_2338 pos, class_1920 world, class_4587 matrices, class_4588 consumer,
                            boolean cull, List<class_10889> parts) {
        for (class_10889 part : parts) {
            for (class_777 quad : part.quads()) {
                if (cull && onBoundary(quad) && class_2248.sturdy(world.method_8320(pos.method_10079(quad.face(), 1)))) continue;
                float shade = world.method_24852(quad.face(), true);
                consumer.method_22920(matrices.method_23760(), quad, new float[] {shade, shade, shade, shade}, 1, 1, 1, 1,
                        new int[] {FULL_BRIGHT, FULL_BRIGHT, FULL_BRIGHT, FULL_BRIGHT}, 0);
            }
        }
    }

    /** Whether a quad lies on the side of the block space it faces. */
    private static boolean onBoundary(class_777 quad) {
        int axis = quad.face().method_10166().ordinal();
        float edge = quad.face().method_10171() == class_2350.class_2352.field_11056 ? 1 : 0;
        return quad.corners()[axis] == edge;
    }
}
