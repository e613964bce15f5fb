/*
 * Holds the URI that VideoSheetAction hands to the sheet's VideoView.
 */
package app.core;

import android.net.Uri;

/** A video to show in a sheet. */
public final class VideoData {
    public final Uri uri;

    public VideoData(Uri uri) {
        this.uri = uri;
    }
}
