/*
 * Abandons audio focus for the platform request held inside a FocusRequest.
 */
package app.core;

import android.media.AudioManager;

/** Gives up audio focus. */
public final class AudioFocusHelper {
    private AudioFocusHelper() {}

    /** AudioManager.AUDIOFOCUS_REQUEST_GRANTED (1) once the focus is given up. */
    public static int abandonFocus(AudioManager manager, FocusRequest request) {
        // Passes on AudioManager's result code.
        return AudioUtils.abandonAudioFocus(manager, request.request);
    }
}
