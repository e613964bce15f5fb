/*
 * showPendingDialogs takes no argument; the source itself knows which tips are waiting.
 */
package app.core;

/** Announces the tips that wait to be shown. */
public interface FlagSource {
    void showPendingDialogs();
}
