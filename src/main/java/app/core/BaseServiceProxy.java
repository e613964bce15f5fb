/*
 * Builds a request parcel, then sends it with a transaction code.
 */
package app.core;

import android.os.Parcel;

/** Calls a remote service. */
public interface BaseServiceProxy {
    Parcel obtainData();

    void transactCall(Parcel data, int code);
}
