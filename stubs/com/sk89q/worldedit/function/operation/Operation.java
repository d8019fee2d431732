/* Stand-in for WorldEdit: a piece of work done in steps. */
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.WorldEditException;

@FunctionalInterface
public interface Operation {
    /** Does the next step; the operation that continues the work, or null when it is done. */
    Operation resume() throws WorldEditException;
}
