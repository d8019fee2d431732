package dev.ellerex.compat;

/** Immutable mouse-button event. */
public record MouseButtonEvent(double x, double y, int button) { }
