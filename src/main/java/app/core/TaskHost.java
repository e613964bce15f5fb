package app.core;

/** Runs a script scope's tasks. */
public interface TaskHost {
}
