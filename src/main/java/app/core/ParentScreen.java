package app.core;

/** A screen that shows sheets and that a sheet goes back to. */
public interface ParentScreen {
}
