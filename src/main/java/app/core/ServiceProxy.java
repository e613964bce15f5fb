/*
 * Sends one-way binder transactions. Callers fill a Parcel from obtainData and pass it to
 * transactCall, which consumes it.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls a remote service one way through its binder. */
public final class ServiceProxy implements BaseServiceProxy {
    private final IBinder remote;

    public ServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public Parcel obtainData() {
        return Parcel.obtain();
    }

    @Override
    public void transactCall(Parcel data, int code) {
        try {
            // FLAG_ONEWAY returns without waiting and carries no reply, so the reply parcel is
            // null.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            // The parcel is recycled even on failure, so the caller must not touch data
            // afterwards.
            data.recycle();
        }
    }
}
