package dev.ellerex.compat;

/** Immutable key input event for version-stable edit/GUI handlers. */
public record KeyEvent(int key, int scancode, int modifiers) { }
