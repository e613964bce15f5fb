/*
 * Names must match Lifecycle.Event constants, because LifecycleDispatcher converts them by name.
 */
package app.core;

/** The process lifecycle events the tracker sends. */
public enum LifecycleEvent {
    ON_PAUSE, ON_STOP
}
