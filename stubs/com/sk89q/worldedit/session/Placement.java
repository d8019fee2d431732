/* Stand-in for WorldEdit: where a paste goes relative to the player or the selection, and the offset added. */
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.math.BlockVector3;

public record Placement(PlacementType placementType, BlockVector3 offset) {
}
