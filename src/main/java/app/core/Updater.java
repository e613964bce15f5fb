/*
 * apply only forwards to updater.update, so a null updater throws NullPointerException.
 */
package app.core;

/** Brings something up to date with a Broadcaster after its subscribers changed. */
public interface Updater {
    void update(Broadcaster broadcaster);

    static void apply(Updater updater, Broadcaster broadcaster) {
        updater.update(broadcaster);
    }
}
