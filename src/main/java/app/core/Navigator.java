package app.core;

/** Moves between a screen's pages. */
public class Navigator {
}
