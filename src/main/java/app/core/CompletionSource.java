/*
 * Holds a fresh job with no parent, which other code completes when the call closes.
 */
package app.core;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

/** A pending call: task completes when the call closes. */
public final class CompletionSource {
    public final CompletableJob task = JobKt.Job(null);
}
