package app.core;

import java.util.ArrayList;

/** The app's analytics; Companion keeps the names of the logged events in order. */
public final class Analytics {
    public static final Companion Companion = new Companion();

    /** The shared analytics state. */
    public static final class Companion {
        public final ArrayList<String> events = new ArrayList<>();
    }
}
