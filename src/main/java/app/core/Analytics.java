/*
 * Records analytics events in memory as two lists that grow together under one shared Companion
 * instance.
 */
package app.core;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The app's analytics, kept on the device in place of the analytics service (nothing is sent);
 * Companion keeps the logged events in order.
 */
public final class Analytics {
    public static final Companion Companion = new Companion();

    /** The shared analytics state. */
    public static final class Companion {
        /**
         * Event names; the entry at index i of params belongs to the name at index i.
         */
        public final ArrayList<String> events = new ArrayList<>();
        /** The parameters of each event, null for an event logged by name alone. */
        public final ArrayList<Bundle> params = new ArrayList<>();
    }
}
