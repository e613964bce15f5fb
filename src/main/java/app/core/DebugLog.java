/*
 * Asks Android's log whether the fixed app tag is enabled at a level.
 */
package app.core;

import android.util.Log;

/** Whether the app logs at a level. */
public final class DebugLog {
    private DebugLog() {}

    public static boolean isLoggable(int level) {
        return Log.isLoggable("Launcher", level);
    }
}
