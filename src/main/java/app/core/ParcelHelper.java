/*
 * Puts a nullable Parcelable into a call's Parcel through writeTypedObject with no write flags, so
 * a reader can tell null from a value.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes values into a call's Parcel. */
public final class ParcelHelper {
    public static final int DEFAULT_FLAGS = 0;

    /** 1 and the value, or 0 for null. */
    public static void writeTyped(Parcel data, Parcelable value) {
        data.writeTypedObject(value, DEFAULT_FLAGS);
    }
}
