/* Stand-in for WorldEdit: the sessions, one per player UUID, kept while the game runs. */
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.fabric.FabricPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SessionManager {
    private final Map<UUID, LocalSession> sessions = new HashMap<>();

    public synchronized LocalSession get(FabricPlayer owner) {
        return sessions.computeIfAbsent(owner.getUniqueId(), id -> new LocalSession());
    }
}
