package app.core;

/** Listens to network type changes for a bandwidth meter. */
public final class NetworkListener {
    public final BandwidthMeter meter;

    public NetworkListener(BandwidthMeter meter) {
        this.meter = meter;
    }
}
