/*
 * One adapter class serves several unrelated roles. The kind number and the constructor used
 * decide what the state object is: a deque of Long scopes, an EnumMap from ConsentType to
 * ConsentSource, a consent status, an event sink, a completion source, a billing activity, a
 * request payload or a file descriptor. Each interface method casts state to the type it expects.
 * Calling a method that does not match the stored state therefore fails with a ClassCastException.
 */
package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivityV2;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayDeque;
import java.util.EnumMap;

public final class ObjectAdapter implements EventCallback, CompletionCallback, ResultCallback, FlushCallback, ChannelSource, RemoteCall {
    /**
     * Only toString reads kind; every other method depends solely on the runtime type of state.
     */
    public final int kind;
    public final Object state;

    /**
     * Kind 8 starts with an empty scope stack of initial capacity 16. Every other kind starts with
     * an empty EnumMap keyed by ConsentType.
     */
    public ObjectAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.state = new ArrayDeque(16);
                return;
            default:
                this.state = new EnumMap(ConsentType.class);
                return;
        }
    }

    public ObjectAdapter(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * The handler becomes the state, and an AdapterCallback tagged 1 that wraps this adapter is
     * registered during construction.
     */
    public ObjectAdapter(CallbackRegistry registry, RegisteredHandler handler) {
        this.kind = 7;
        this.state = handler;
        registry.register(new AdapterCallback(1, this));
    }

    /**
     * Only the payload is kept; accept later writes it into the outgoing parcel.
     */
    public ObjectAdapter(ApiClient client, RequestPayload payload) {
        this.kind = 3;
        this.state = payload;
    }

    /**
     * Copies the given map, so later changes to the caller's map do not affect this adapter.
     */
    public ObjectAdapter(EnumMap enumMap) {
        this.kind = 4;
        EnumMap copy = new EnumMap(ConsentType.class);
        this.state = copy;
        copy.putAll(enumMap);
    }

    /**
     * TextUtils.isEmpty also covers null. Null, "" or "ab" all yield UNINITIALIZED, while a single
     * character such as "x" is mapped through ConsentCodes.
     */
    public static ObjectAdapter ofChar(String code) {
        ConsentStatus status;
        if (TextUtils.isEmpty(code) || code.length() > 1) {
            status = ConsentStatus.UNINITIALIZED;
        } else {
            status = ConsentCodes.statusOf(code.charAt(0));
        }
        return new ObjectAdapter(6, status);
    }

    /**
     * Maps -30 to TCF, -20 and 0 to API, -10 to MANIFEST, and 30 to INITIALIZATION; any other
     * value, such as 15, gives UNSET. The result replaces any earlier source stored for the same
     * type.
     */
    public void recordStatus(ConsentType type, int i) {
        ConsentSource source;
        if (i != -30) {
            if (i != -20) {
                if (i != -10) {
                    if (i != 0) {
                        if (i != 30) {
                            source = ConsentSource.UNSET;
                        } else {
                            source = ConsentSource.INITIALIZATION;
                        }
                    } else {
                        source = ConsentSource.API;
                    }
                } else {
                    source = ConsentSource.MANIFEST;
                }
            } else {
                source = ConsentSource.API;
            }
        } else {
            source = ConsentSource.TCF;
        }
        ((EnumMap) this.state).put(type, source);
    }

    @Override
    public void dispatchEvent(int event) {
        ((EventSink) this.state).onEvent(event);
    }

    @Override
    public void flush() {
        ((EventSink) this.state).onFlush();
    }

    @Override
    public void notifyClosed() {
        ((CompletionSource) this.state).task.complete();
    }

    @Override
    public void handleResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.state;
        ActivityResultData result = (ActivityResultData) obj;
        Intent intent = result.data;
        int responseCodeFromIntent = BillingIntents.resultFromIntent(intent, "ProxyBillingActivityV2").responseCode;
        // The receiver may be null. In that case nothing is sent, but the activity is still
        // finished.
        ResultReceiver resultReceiver = proxyBillingActivityV2.fyu9fmZvuh87XCj;
        if (resultReceiver != null) {
            // Extras are null when the result carried no intent.
            resultReceiver.send(responseCodeFromIntent, intent == null ? null : intent.getExtras());
        }
        if (result.resultCode != -1 || responseCodeFromIntent != 0) {
            // The check's result is not used.
            Log.isLoggable("ProxyBillingActivityV2", 5);
        }
        // Runs on both success and failure, so the proxy activity always closes after a result.
        proxyBillingActivityV2.finish();
    }

    public void checkScope(long expectedScope) throws IOException {
        // On an empty stack currentScope returns 0, so checkScope(5) returns silently. With -1 on
        // top, the same call throws.
        long currentScope = currentScope();
        if (currentScope == expectedScope) {
            return;
        }
        // Only the special scopes -1 and -2 are reported as a mismatch.
        if (currentScope != -1 && currentScope != -2) {
            return;
        }
        throw new IOException(MessageBuilder.of(expectedScope, "expected non-string scope or scope ", " but found ").append(currentScope).toString());
    }

    @Override
    public void accept(Object client, Object completion) {
        BaseClient serviceClient = (ServiceClient) client;
        CompletionSource callback = (CompletionSource) completion;
        // The completion is wrapped in a binder tagged 2. It is written before the payload because
        // a Parcel is read back in the order it was written.
        CallbackBinder binder = new CallbackBinder(callback, 2);
        BaseServiceProxy service = (ServiceProxy) serviceClient.getService();
        RequestPayload payload = (RequestPayload) this.state;
        Parcel data = service.obtainData();
        int flags = ParcelHelper.DEFAULT_FLAGS;
        data.writeStrongBinder(binder);
        ParcelHelper.writeTyped(data, payload);
        // Sends the parcel as transaction code 3 on the service proxy.
        service.transactCall(data, 3);
    }

    /**
     * Throws while any scope is still pushed, reporting the stack depth and the top scope.
     */
    public void checkComplete() throws IOException {
        ArrayDeque scopes = (ArrayDeque) this.state;
        if (scopes.isEmpty()) {
            return;
        }
        throw new IOException("data item not completed, stackSize: " + scopes.size() + " scope: " + currentScope());
    }

    public void putStatus(ConsentType type, ConsentSource source) {
        ((EnumMap) this.state).put(type, source);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                // Kind 4 renders "1" followed by one source code per ConsentType, in enum
                // declaration order. Types with no entry contribute the UNSET code.
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType type : ConsentType.values()) {
                    ConsentSource source = (ConsentSource) ((EnumMap) this.state).get(type);
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    sb.append(source.code);
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * The head of the deque is the most recent scope. An empty stack reads as 0 rather than
     * throwing.
     */
    public long currentScope() {
        ArrayDeque scopes = (ArrayDeque) this.state;
        if (scopes.isEmpty()) {
            return 0L;
        }
        return ((Long) scopes.peek()).longValue();
    }

    @Override
    public FileChannel openChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.state;
        // A stat size of -1 means the descriptor is not a regular file. The descriptor is closed
        // before throwing so it is not leaked; otherwise the returned stream owns it.
        if (parcelFileDescriptor.getStatSize() == -1) {
            parcelFileDescriptor.close();
            throw new IllegalArgumentException("Not a file: " + parcelFileDescriptor);
        }
        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
    }
}
