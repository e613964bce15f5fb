package app.core;

/** Runs or queues the app's actions. */
public interface ActionRunner {
}
