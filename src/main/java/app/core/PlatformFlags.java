/*
 * Exposes platform capability flags, each computed once from the running SDK level when the class
 * loads.
 */
package app.core;

import android.os.Build;

/** What the platform offers. */
public final class PlatformFlags {
    /** Full-screen gesture navigation came with Android 10. */
    public static final boolean fullScreenGesturesAvailable = Build.VERSION.SDK_INT >= 29;

    private PlatformFlags() {}
}
