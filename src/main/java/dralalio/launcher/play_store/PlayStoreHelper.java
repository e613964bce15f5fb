/*
 * fetch is a hand-written suspend function that is entered twice. The first time, it starts the
 * billing query and returns COROUTINE_SUSPENDED. The second time, entered again through its
 * ResultDelivery frame, it returns the stored result.
 */
package dralalio.launcher.play_store;

import app.core.BaseContinuation;
import app.core.CoroutineIntrinsics;
import app.core.ResultDelivery;
import app.core.SuspendMarker;
import com.android.billingclient.api.BillingStore;

/** The Play store as the app sees it. */
public final class PlayStoreHelper {
    /**
     * Suspend function: this device's purchases (product to purchase token). It suspends until the
     * billing service answers, which resumes it through its ResultDelivery frame.
     */
    public Object fetch(BaseContinuation completion) {
        ResultDelivery frame;
        // The sign bit marks a frame that is entering again; the bit is cleared and the frame
        // reused, while any other completion gets a new frame.
        if (completion instanceof ResultDelivery && (((ResultDelivery) completion).flags & Integer.MIN_VALUE) != 0) {
            frame = (ResultDelivery) completion;
            frame.flags -= Integer.MIN_VALUE;
        } else {
            frame = new ResultDelivery(this, completion);
        }
        if (frame.flags == 0) {
            frame.flags = 1;
            BillingStore.queryPurchases(frame::resume);
            return SuspendMarker.COROUTINE_SUSPENDED;
        }
        CoroutineIntrinsics.throwOnFailure(frame.pendingResult);
        return frame.pendingResult;
    }
}
