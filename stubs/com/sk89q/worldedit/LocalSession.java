/* Stand-in for WorldEdit: a player's session: selector, clipboard, paste placement, edit history and CUI state. */
package com.sk89q.worldedit;

import com.sk89q.worldedit.fabric.FabricPlayer;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.RegionSelector;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldedit.session.Placement;
import com.sk89q.worldedit.session.PlacementType;
import com.sk89q.worldedit.world.World;

import java.util.ArrayDeque;
import java.util.Deque;

public class LocalSession {
    private static final int HISTORY_SIZE = 15;

    private final Deque<EditSession> history = new ArrayDeque<>();
    private RegionSelector selector;
    private ClipboardHolder clipboard;
    private Placement placement = new Placement(PlacementType.PLAYER, BlockVector3.ZERO);
    private FabricPlayer cuiClient;

    /** The selector for a world; a selection made in another world is dropped. */
    public RegionSelector getRegionSelector(World world) {
        if (selector == null || !selector.getWorld().equals(world)) selector = new RegionSelector(world);
        return selector;
    }

    public ClipboardHolder getClipboard() throws EmptyClipboardException {
        if (clipboard == null) throw new EmptyClipboardException();
        return clipboard;
    }

    /** Null clears the clipboard. */
    public void setClipboard(ClipboardHolder clipboard) { this.clipboard = clipboard; }

    public Placement getPlacement() { return placement; }

    public void setPlacement(Placement placement) { this.placement = placement; }

    /** An edit session on the actor's world. */
    public EditSession createEditSession(FabricPlayer actor) { return new EditSession(actor.getWorld()); }

    /** Puts an edit session that changed blocks in the history, newest last. */
    public void remember(EditSession editSession) {
        if (editSession.size() == 0) return;
        history.addLast(editSession);
        while (history.size() > HISTORY_SIZE) history.removeFirst();
    }

    /** Puts back the blocks of the newest remembered edit; false when there is none. */
    public boolean undo() {
        EditSession last = history.pollLast();
        if (last == null) return false;
        last.undo();
        return true;
    }

    /** The actor's client has sent the CUI handshake: from now on it is told the selection, starting with the current one. */
    public void handleCUIInitialization(FabricPlayer client) {
        cuiClient = client;
        dispatchCUISelection(client);
    }

    /** Sends the selection to the actor's client, if that client has CUI. */
    public void dispatchCUISelection(FabricPlayer actor) {
        if (!actor.equals(cuiClient)) return;
        for (String event : getRegionSelector(actor.getWorld()).describeCUI()) actor.dispatchCUIEvent(event);
    }
}
