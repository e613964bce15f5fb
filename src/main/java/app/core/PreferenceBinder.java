package app.core;

import java.util.WeakHashMap;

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

    public static PreferenceBinder getCurrent() {
        return current;
    }
}
