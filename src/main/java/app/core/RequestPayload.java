/*
 * Carries a remote request body as a Parcelable that writes only its string.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** A remote call's request, sent as a string. */
public final class RequestPayload implements Parcelable {
    public final String body;

    public RequestPayload(String body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
    }
}
