/* Stand-in for the game (Minecraft): stairs; their shape follows the stairs in front and behind. */
package net.minecraft;

public class class_2510 extends class_2248 {
    class_2510(int mapColor) {
        // The outline here is a full cube for every state; the game builds a stair's outline from
        // a slab and a step placed by facing, half and shape, so traces and hitboxes differ.
        super(mapColor, class_265.FULL, class_2741.HORIZONTAL_FACING, class_2741.HALF,
                class_2741.STAIR_SHAPE, class_2741.WATERLOGGED);
        withDefault(class_2741.HALF, "bottom").withDefault(class_2741.WATERLOGGED, false);
    }

    @Override protected class_2680 fromNeighbours(class_2680 state, BlockView view, class_2338 pos) {
        return state.method_11657(class_2741.STAIR_SHAPE, shape(state, view, pos));
    }

    private static String shape(class_2680 state, BlockView view, class_2338 pos) {
        class_2350 facing = state.method_11654(class_2741.HORIZONTAL_FACING);
        class_2350 left = facing.method_10170().method_10153();
        class_2680 front = view.method_8320(pos.method_10079(facing, 1));
        if (stairs(front) && sameHalf(state, front)) {
            class_2350 d = front.method_11654(class_2741.HORIZONTAL_FACING);
            if (d.method_10166() != facing.method_10166() && differs(state, view, pos, d.method_10153())) {
                return d == left ? "outer_left" : "outer_right";
            }
        }
        class_2680 back = view.method_8320(pos.method_10079(facing.method_10153(), 1));
        if (stairs(back) && sameHalf(state, back)) {
            class_2350 d = back.method_11654(class_2741.HORIZONTAL_FACING);
            if (d.method_10166() != facing.method_10166() && differs(state, view, pos, d)) {
                return d == left ? "inner_left" : "inner_right";
            }
        }
        return "straight";
    }

    private static boolean stairs(class_2680 s) { return s.method_26204() instanceof class_2510; }

    private static boolean sameHalf(class_2680 a, class_2680 b) { return a.method_11654(class_2741.HALF).equals(b.method_11654(class_2741.HALF)); }

    private static boolean differs(class_2680 state, BlockView view, class_2338 pos, class_2350 dir) {
        class_2680 n = view.method_8320(pos.method_10079(dir, 1));
        return !stairs(n) || n.method_11654(class_2741.HORIZONTAL_FACING) != state.method_11654(class_2741.HORIZONTAL_FACING)
                || !sameHalf(n, state);
    }
}
