/*
 * Holds what a restore-purchase screen needs and builds its header from the title, the optional
 * subtitle and the restore action.
 */
package app.core;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

/** A screen that offers to restore a purchase; its sheets run in reviewId, its scope. */
public final class ReviewState implements ParentScreen {
    public final Context context;
    public final CoroutineScope reviewId;
    public final CharSequence title;
    public final CharSequence subtitle;
    public final Runnable restore;

    public ReviewState(Context context, CoroutineScope reviewId, CharSequence title, CharSequence subtitle, Runnable restore) {
        this.context = context;
        this.reviewId = reviewId;
        this.title = title;
        this.subtitle = subtitle;
        this.restore = restore;
    }

    /** The restore header, with the subtitle when withSubtitle; kind picks nothing else yet. */
    public HeaderSpec buildHeader(int kind, boolean withSubtitle) {
        // Returns a new HeaderSpec on each call. restore is handed on for the header to run and is
        // not run here, and kind has no effect on the result.
        return new HeaderSpec(title, withSubtitle ? subtitle : null, restore);
    }
}
