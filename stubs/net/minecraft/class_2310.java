/* Stand-in for the game (Minecraft): a fence-like block; its four sides connect to neighbours. */
package net.minecraft;

public class class_2310 extends class_2248 {
    class_2310(int mapColor) {
        super(mapColor, new class_265(new class_238(0.375, 0, 0.375, 0.625, 1, 0.625)),
                class_2741.side(class_2350.field_11043), class_2741.side(class_2350.field_11034),
                class_2741.side(class_2350.field_11039), class_2741.side(class_2350.field_11035), class_2741.WATERLOGGED);
        for (class_2769<?> p : properties()) withDefault((class_2769<Boolean>) p, false);
    }

    @Override protected class_2680 fromNeighbours(class_2680 state, BlockView view, class_2338 pos) {
        for (class_2350 d : new class_2350[] {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039}) {
            class_2680 n = view.method_8320(pos.method_10079(d, 1));
            // Any gate and any full-cube neighbour connect here. The game also checks the gate's
            // facing and never connects a fence to leaves.
            boolean connect = n.method_26204() instanceof class_2310 || n.method_26204() instanceof class_2349 || sturdy(n);
            state = state.method_11657(class_2741.side(d), connect);
        }
        return state;
    }
}
