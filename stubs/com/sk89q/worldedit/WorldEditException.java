/* Stand-in for WorldEdit: the failure of a WorldEdit action, with the message told to the player. */
package com.sk89q.worldedit;

public class WorldEditException extends Exception {
    public WorldEditException(String message) { super(message); }

    /** What the player is told. */
    public String getRichMessage() { return getMessage(); }
}
