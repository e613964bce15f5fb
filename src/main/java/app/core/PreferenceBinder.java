package app.core;

/** Binds the settings screens to the stored settings; getCurrent is the binder in use. */
public final class PreferenceBinder {
    private static final PreferenceBinder current = new PreferenceBinder(new PrefsData(new SheetConfigData()));
    public final PrefsData prefs;

    public PreferenceBinder(PrefsData prefs) {
        this.prefs = prefs;
    }

    public static PreferenceBinder getCurrent() {
        return current;
    }
}
