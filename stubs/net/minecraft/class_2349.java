/* Stand-in for the game (Minecraft): a fence gate; it sits lower in a wall. */
package net.minecraft;

public class class_2349 extends class_2248 {
    class_2349(int mapColor) {
        // One east-west shape serves every state here; the game's gate shape turns with its facing
        // and drops lower in a wall.
        super(mapColor, new class_265(new class_238(0, 0, 0.375, 1, 1, 0.625)), class_2741.HORIZONTAL_FACING, class_2741.OPEN,
                class_2741.POWERED, class_2741.IN_WALL);
        withDefault(class_2741.OPEN, false).withDefault(class_2741.POWERED, false).withDefault(class_2741.IN_WALL, false);
    }

    @Override protected class_2680 fromNeighbours(class_2680 state, BlockView view, class_2338 pos) {
        class_2350 side = state.method_11654(class_2741.HORIZONTAL_FACING).method_10170();
        boolean inWall = view.method_8320(pos.method_10079(side, 1)).method_26204() instanceof class_2544
                || view.method_8320(pos.method_10079(side, -1)).method_26204() instanceof class_2544;
        return state.method_11657(class_2741.IN_WALL, inWall);
    }
}
