/* Stand-in for WorldEdit: a session's clipboard with the transform (rotations, flips) to paste it with. */
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.transform.AffineTransform;

public class ClipboardHolder {
    private final Clipboard clipboard;
    private AffineTransform transform = new AffineTransform();

    public ClipboardHolder(Clipboard clipboard) { this.clipboard = clipboard; }

    public Clipboard getClipboard() { return clipboard; }

    public AffineTransform getTransform() { return transform; }

    public void setTransform(AffineTransform transform) { this.transform = transform; }

    /** A paste of the clipboard, with the current transform, into an edit session. */
    public PasteBuilder createPaste(EditSession target) { return new PasteBuilder(clipboard, transform, target); }
}
