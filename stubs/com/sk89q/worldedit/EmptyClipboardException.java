/* Stand-in for WorldEdit: the session's clipboard is empty. */
package com.sk89q.worldedit;

public class EmptyClipboardException extends WorldEditException {
    public EmptyClipboardException() { super("Your clipboard is empty. Copy something first."); }
}
