/*
 * Holds its listener weakly, so a pending change does not keep a dropped listener alive. The
 * reference may therefore be empty when read.
 */
package app.core;

import androidx.media3.common.util.NetworkTypeObserver;

import java.lang.ref.WeakReference;

/** A network type change for a bandwidth meter's listener, read from the observer when it runs. */
public final class NetworkTypeChange {
    public final WeakReference listenerRef;
    public final NetworkTypeObserver typeSource;

    public NetworkTypeChange(NetworkListener listener, NetworkTypeObserver typeSource) {
        this.listenerRef = new WeakReference(listener);
        this.typeSource = typeSource;
    }
}
