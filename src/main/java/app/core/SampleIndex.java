/*
 * Holds per-sample timestamps, sizes, offsets and flags for one track, plus its duration. The
 * constructor requires all four arrays to share one length, takes sampleCount from the timestamps
 * array, and marks the final sample with the last-sample buffer flag.
 */
package app.core;

import androidx.media3.common.C;

public final class SampleIndex {
    public final TrackInfo track;
    public final long[] timestampsUs;
    public final int[] sizes;
    public final long[] offsetsUs;
    public final int[] flags;
    public final long durationUs;
    public final int sampleCount;

    public SampleIndex(TrackInfo track, long[] timestamps, int[] sizes, int count, long[] offsets, int[] flags, long duration) {
        ArgumentChecks.check(sizes.length == offsets.length);
        ArgumentChecks.check(timestamps.length == offsets.length);
        ArgumentChecks.check(flags.length == offsets.length);
        this.track = track;
        this.timestampsUs = timestamps;
        this.sizes = sizes;
        this.offsetsUs = offsets;
        this.flags = flags;
        this.durationUs = duration;
        this.sampleCount = timestamps.length;
        // An empty index skips the marking. Because the caller's flags array is stored, not
        // copied, the flag is set in that same array.
        if (flags.length > 0) {
            flags[flags.length - 1] = flags[flags.length - 1] | C.BUFFER_FLAG_LAST_SAMPLE;
        }
    }
}
