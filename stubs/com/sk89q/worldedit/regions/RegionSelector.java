/* Stand-in for WorldEdit: a player's cuboid selector in one world: its two points and the region between them. */
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.fabric.FabricPlayer;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

import java.util.ArrayList;
import java.util.List;

public final class RegionSelector {
    private final World world;
    private BlockVector3 pos1;
    private BlockVector3 pos2;
    private CuboidRegion region;

    public RegionSelector(World world) { this.world = world; }

    public World getWorld() { return world; }

    public void selectPrimary(BlockVector3 position) {
        pos1 = position;
        update();
    }

    public void selectSecondary(BlockVector3 position) {
        pos2 = position;
        update();
    }

    private void update() {
        if (pos1 != null && pos2 != null) region = new CuboidRegion(pos1, pos2);
    }

    /** The selected region itself (changes to it stay in it until {@link #learnChanges}). */
    public Region getRegion() throws IncompleteRegionException {
        if (pos1 == null || pos2 == null) throw new IncompleteRegionException();
        return region;
    }

    /** Takes the region's corners, as changed, for the selector's points. */
    public void learnChanges() {
        if (region == null) return;
        pos1 = region.pos1();
        pos2 = region.pos2();
    }

    /** Tells the player's client the adjusted selection. */
    public void explainRegionAdjust(FabricPlayer actor, LocalSession session) { session.dispatchCUISelection(actor); }

    /** The selection as CUI events: the shape, then each point set with the volume (-1 until both are set). */
    public List<String> describeCUI() {
        List<String> events = new ArrayList<>();
        events.add("s|cuboid");
        long volume = pos1 != null && pos2 != null ? region.getVolume() : -1;
        if (pos1 != null) events.add(point(0, pos1, volume));
        if (pos2 != null) events.add(point(1, pos2, volume));
        return events;
    }

    private static String point(int id, BlockVector3 p, long volume) {
        return "p|" + id + "|" + p.getX() + "|" + p.getY() + "|" + p.getZ() + "|" + volume;
    }
}
