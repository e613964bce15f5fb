/*
 * Writes errors to Logcat at error level under the tag "Launcher". The static methods go through
 * the shared DEFAULT instance and pass a null message when none is given.
 */
package app.core;

import android.util.Log;

/** Reports a caught error: logs it with its message. */
public class ErrorReporter implements ErrorSource {
    static final ErrorReporter DEFAULT = new ErrorReporter();

    public void report(String message, Throwable error) {
        Log.e("Launcher", message, error);
    }

    public static void report(Throwable error) {
        DEFAULT.report(null, error);
    }

    public static void report(Throwable error, String message) {
        DEFAULT.report(message, error);
    }
}
