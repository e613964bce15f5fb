package app.core;

import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScopeKt;

/** Binds the settings screens to the stored settings; getCurrent is the binder in use. */
public final class PreferenceBinder {
    private static final PreferenceBinder current = new PreferenceBinder(new PrefsData(new SheetConfigData()));
    private static final WeakHashMap bound = new WeakHashMap();
    public final PrefsData prefs;

    public PreferenceBinder(PrefsData prefs) {
        this.prefs = prefs;
    }

    /** Binds the value to the host; null unbinds it. */
    public static void bind(Object host, Object value) {
        if (value == null) bound.remove(host);
        else bound.put(host, value);
    }

    /** Unbinds a preference's shared state: cancels its scope, with the cause when there is one. */
    public static void unbind(SharedState state, CancellationException cause) {
        CoroutineScopeKt.cancel(state, cause);
    }

    public static PreferenceBinder getCurrent() {
        return current;
    }
}
