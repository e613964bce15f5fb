package app.core;

/** A control's event that carries nothing: the deselect-all control sends one. */
public final class Event {
}
