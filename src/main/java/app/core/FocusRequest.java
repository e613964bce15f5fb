/*
 * Keeps the granted AudioFocusRequest, because giving up focus needs that same request object.
 */
package app.core;

import android.media.AudioFocusRequest;

/** Audio focus that a player was granted and gives up when it stops. */
public final class FocusRequest {
    public final AudioFocusRequest request;

    public FocusRequest(AudioFocusRequest request) {
        this.request = request;
    }
}
