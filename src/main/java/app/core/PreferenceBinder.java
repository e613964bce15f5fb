/*
 * Keeps one process-wide binder over the stored settings, and cancels a preference's coroutine
 * scope when that preference is unbound.
 */
package app.core;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScopeKt;

/** Binds the settings screens to the stored settings; getCurrent is the binder in use. */
public final class PreferenceBinder {
    /**
     * Built once, when the class loads, around a fresh SheetConfigData; getCurrent always returns
     * this same instance.
     */
    private static final PreferenceBinder current = new PreferenceBinder(new PrefsData(new SheetConfigData()));
    public final PrefsData prefs;

    public PreferenceBinder(PrefsData prefs) {
        this.prefs = prefs;
    }

    /** Binds the value to the host; null unbinds it. Nothing reads the binding yet. */
    public static void bind(Object host, Object value) {
    }

    /** Unbinds a preference's shared state: cancels its scope, with the cause when there is one. */
    public static void unbind(SharedState state, CancellationException cause) {
        // A null cause cancels with a default CancellationException; for a scope made by
        // PreferenceFactory, only that preference's SupervisorJob stops, not the screen's scope.
        CoroutineScopeKt.cancel(state, cause);
    }

    public static PreferenceBinder getCurrent() {
        return current;
    }
}
