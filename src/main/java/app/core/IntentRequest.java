/*
 * An immutable pairing of an intent with the OutcomeReceiver that gets its result; both are stored
 * as given, nulls included.
 */
package app.core;

import android.content.Intent;
import android.os.OutcomeReceiver;

/** An intent sent for a result, and where the result goes. */
public final class IntentRequest {
    public final Intent source;
    public final OutcomeReceiver resultCallback;

    public IntentRequest(Intent source, OutcomeReceiver resultCallback) {
        this.source = source;
        this.resultCallback = resultCallback;
    }
}
