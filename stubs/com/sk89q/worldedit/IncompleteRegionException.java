/* Stand-in for WorldEdit: a selection is needed but a point of it is missing. */
package com.sk89q.worldedit;

public class IncompleteRegionException extends WorldEditException {
    public IncompleteRegionException() { super("Make a region selection first."); }
}
