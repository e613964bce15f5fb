/*
 * Runs each change through DispatchRunnable kind 2 with a NetworkTypeChange. The new type is read
 * from the observer, not taken from networkType.
 */
package app.core;

import androidx.media3.common.util.NetworkTypeObserver;

/** Listens to network type changes for a bandwidth meter: each one runs DispatchRunnable 2. */
public final class NetworkListener implements NetworkTypeObserver.Listener {
    public final BandwidthMeter meter;

    public NetworkListener(BandwidthMeter meter) {
        this.meter = meter;
    }

    @Override
    public void onNetworkTypeChanged(int networkType) {
        new DispatchRunnable(2, new NetworkTypeChange(this, NetworkTypeObserver.getInstance(meter.context))).run();
    }
}
