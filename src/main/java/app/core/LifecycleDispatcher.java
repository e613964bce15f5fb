/*
 * Exposes its own LifecycleRegistry, which only dispatch moves.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** The process's lifecycle, moved by the events dispatched to it. */
public final class LifecycleDispatcher implements LifecycleOwner {
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    public void dispatch(LifecycleEvent event) {
        // Maps by constant name, so every LifecycleEvent name must also exist in Lifecycle.Event.
        // Otherwise valueOf throws IllegalArgumentException.
        registry.handleLifecycleEvent(Lifecycle.Event.valueOf(event.name()));
    }
}
