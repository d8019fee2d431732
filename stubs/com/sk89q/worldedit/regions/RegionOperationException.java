/* Stand-in for WorldEdit: a region cannot be changed as asked. */
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.WorldEditException;

public class RegionOperationException extends WorldEditException {
    public RegionOperationException(String message) { super(message); }
}
