/* Stand-in for WorldEdit: the WorldEdit instance and its sessions. */
package com.sk89q.worldedit;

import com.sk89q.worldedit.session.SessionManager;

public final class WorldEdit {
    private static final WorldEdit INSTANCE = new WorldEdit();

    private final SessionManager sessions = new SessionManager();

    private WorldEdit() { }

    public static WorldEdit getInstance() { return INSTANCE; }

    public SessionManager getSessionManager() { return sessions; }
}
