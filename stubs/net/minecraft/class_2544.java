/* Stand-in for the game (Minecraft): a wall; its sides rise to neighbours, the post stands unless the wall runs straight. */
package net.minecraft;

public class class_2544 extends class_2248 {
    private static final class_2350[] SIDES = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039};

    class_2544(int mapColor) {
        super(mapColor, new class_265(new class_238(0.25, 0, 0.25, 0.75, 1, 0.75)), class_2741.UP,
                class_2741.wallSide(class_2350.field_11043), class_2741.wallSide(class_2350.field_11034),
                class_2741.wallSide(class_2350.field_11039), class_2741.wallSide(class_2350.field_11035), class_2741.WATERLOGGED);
        withDefault(class_2741.WATERLOGGED, false);
    }

    @Override protected class_2680 fromNeighbours(class_2680 state, BlockView view, class_2338 pos) {
        boolean[] on = new boolean[4];
        for (int i = 0; i < 4; i++) {
            class_2680 n = view.method_8320(pos.method_10079(SIDES[i], 1));
            on[i] = n.method_26204() instanceof class_2544 || n.method_26204() instanceof class_2349 || sturdy(n);
            // Sides here are only none or low; the game makes a side tall when the block above
            // covers that side.
            state = state.method_11657(class_2741.wallSide(SIDES[i]), on[i] ? "low" : "none");
        }
        boolean straight = on[0] == on[2] && on[1] == on[3] && on[0] != on[1];
        return state.method_11657(class_2741.UP, !straight);
    }
}
