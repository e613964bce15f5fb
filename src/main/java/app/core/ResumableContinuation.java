/*
 * Continuation for the suspending scanFormats call on PresentationStageApp. Its fields keep that
 * call's locals and bitmaps across suspensions. resume stores the result and re-enters scanFormats
 * with this object so the call can continue where it left off.
 */
package app.core;

import android.graphics.Bitmap;

public final class ResumableContinuation extends BaseContinuation {
    public Object firstState;
    public boolean firstFlag;
    public Object input;
    public int flags;
    public boolean secondFlag;
    public Bitmap firstBitmap;
    public Object secondState;
    public Bitmap secondBitmap;
    public final PresentationStageApp owner;

    public ResumableContinuation(PresentationStageApp owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) {
        this.input = result;
        // The sign bit marks the call as a resumption.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.scanFormats(null, null, false, false, this);
    }
}
