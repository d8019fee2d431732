package dev.ellerex.edit;

/**
 * The scroll edits. {@code BOTH_SIDES} pushes the two faces on an axis away from or toward each other
 * together.
 */
public enum EditAction {
    /**
     * RESIZE changes one face; MOVE shifts the whole selection.
     */
    RESIZE,
    MOVE,
    BOTH_SIDES
}
