/*
 * A local binder handed to a remote side. Any incoming transaction, whatever its code or data,
 * closes the pending call through an ObjectAdapter and is reported as handled.
 */
package app.core;

import android.os.Binder;
import android.os.Parcel;

/** The binder a remote call answers on: its transaction closes the call (an ObjectAdapter of kind). */
public final class CallbackBinder extends Binder {
    private final CompletionSource source;
    private final int kind;

    public CallbackBinder(CompletionSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        new ObjectAdapter(kind, source).notifyClosed();
        return true;
    }
}
