/*
 * Compare a body's return with == against COROUTINE_SUSPENDED to tell suspension from a real
 * result.
 */
package app.core;

/** The value a suspend body returns when it suspended: the same marker Kotlin's coroutines use. */
public final class SuspendMarker {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private SuspendMarker() {}
}
