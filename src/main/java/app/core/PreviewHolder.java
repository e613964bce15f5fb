/*
 * Pairs a preview's error provider with its replaceable audio controller, so the code that handles
 * preview states can reach both.
 */
package app.core;

/** What a preview's states act on: the error reporter it tells of failures, and the audio of its video. */
public final class PreviewHolder {
    public final ValueProvider flow;
    public AudioController audio;

    public PreviewHolder(ValueProvider flow, AudioController audio) {
        this.flow = flow;
        this.audio = audio;
    }
}
