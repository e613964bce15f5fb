package app.core;

/** The track a SampleIndex indexes. */
public final class TrackInfo {
}
