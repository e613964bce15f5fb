/*
 * Holds the running state of a bandwidth estimate and registers itself for network type changes as
 * soon as it is built. The sampling fields are state that other code updates. Here the only
 * outputs are the starting estimate and samples forwarded to an optional listener.
 */
package app.core;

import android.content.Context;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.BandwidthMeter.EventListener;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

/** Estimates the bandwidth from transfer samples; a network type change resets it (DispatchRunnable 2). */
public final class BandwidthMeter {
    public final Context context;
    public final boolean resetOnTypeChange;
    public final SlidingPercentile percentile = new SlidingPercentile();
    public final NetworkListener networkListener = new NetworkListener(this);
    public EventListener listener;
    public String countryCode;
    public int networkType;
    public int streamCount;
    public long bitrateEstimate;
    public long sampleStartTimeMs;
    public long sampleBytes;
    public long totalElapsedMs;
    public long totalBytes;

    public BandwidthMeter(Context context, boolean resetOnTypeChange) {
        this.context = context;
        this.resetOnTypeChange = resetOnTypeChange;
        // Registers with the process-wide observer, so the listener hears network type changes
        // from construction on.
        NetworkTypeObserver.getInstance(context).register(networkListener);
    }

    /** The estimate to start from on a network of this type: media3's default for every type. */
    public long initialBitrateEstimate(int networkType) {
        // The networkType argument is ignored, so every network type starts from the same value.
        return DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE;
    }

    /** Tells the listener of a sample. */
    public void reportBandwidth(int elapsedMs, long bytes, long bitrateEstimate) {
        if (listener != null) listener.onBandwidthSample(elapsedMs, bytes, bitrateEstimate);
    }
}
