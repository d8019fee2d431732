/* Stand-in for the game (Minecraft): the debug screen's entries by id: version, facing, memory and the player's position. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class class_11631 {
    private class_11631() { }

    /**
     * Only four entries are registered here, far fewer than the game's debug screen has.
     */
    private static final Map<class_2960, class_11632> ENTRIES = new LinkedHashMap<>();

    static {
        ENTRIES.put(class_2960.method_60655("minecraft", "game_version"), (lines, world, c1, c2) -> lines.method_72747("Minecraft (stand-in)"));
        ENTRIES.put(class_2960.method_60655("minecraft", "facing"), (lines, world, c1, c2) -> {
            class_1297 player = class_310.method_1551().field_1724;
            if (player != null) lines.method_72745("Facing: " + player.method_5735() + " (" + player.method_36454() + " / " + player.method_36455() + ")");
        });
        ENTRIES.put(class_2960.method_60655("minecraft", "memory"), (lines, world, c1, c2) -> lines.method_72745(
                "Mem: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576 + " MB"));
        class_2960 position = class_2960.method_60655("minecraft", "player_position");
        ENTRIES.put(position, new class_11632() {
            @Override public boolean method_72753(boolean reducedDebugInfo) { return !reducedDebugInfo; }

            @Override public void method_72751(class_11630 lines, class_1937 world, Object c1, Object c2) {
                class_1297 player = class_310.method_1551().field_1724;
                if (player == null) return;
                class_2338 b = player.method_24515();
                // The position lines are unformatted here, while the game prints XYZ to fixed
                // decimals and gives more chunk detail.
                lines.method_72744(position, List.of("XYZ: " + player.method_73189(), "Block: " + b,
                        "Chunk: " + (b.method_10263() >> 4) + " " + (b.method_10260() >> 4)));
            }
        });
    }

    public static class_11632 method_72762(class_2960 id) { return ENTRIES.get(id); }

    static Set<class_2960> ids() { return ENTRIES.keySet(); }
}
