/* Stand-in for WorldEdit: the places a paste can be anchored to. */
package com.sk89q.worldedit.session;

public enum PlacementType {
    PLAYER, POS1, POS2, MIN, MAX
}
