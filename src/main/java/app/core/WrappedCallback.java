/*
 * run invokes the Function0 and drops its result; kind is only stored, so run behaves the same for
 * every kind.
 */
package app.core;

import kotlin.jvm.functions.Function0;

/** A Kotlin function given where a Runnable is wanted; kind says whose (10: the theme editor's wait for its wallpaper). */
public final class WrappedCallback implements Runnable {
    public final int kind;
    public final Function0<?> callback;

    public WrappedCallback(int kind, Function0<?> callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.invoke();
    }
}
