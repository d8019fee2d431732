/* Stand-in for the game (Minecraft): the players on the integrated server. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_3324 {
    private final Map<UUID, class_3222> players = new LinkedHashMap<>();

    public class_3222 method_14602(UUID uuid) { return players.get(uuid); }

    void add(class_3222 player) { players.put(player.method_5667(), player); }
}
