/*
 * Keeps one shell session and starts a new one when the old process has exited. Both methods lock
 * on the class, so two callers never start two shells.
 */
package app.core;

import android.content.SharedPreferences;

import com.topjohnwu.superuser.NoShellException;

import org.koin.java.KoinJavaComponent;

import java.io.IOException;

/** Gets the root shell: the one still running, or a new one started with the "shell_command" setting (su by default). */
public final class Shells {
    private static ShellSession cached;

    public static synchronized ShellSession getCachedShell() {
        return cached != null && cached.process.isAlive() ? cached : null;
    }

    /** NoShellException when no shell starts. */
    public static synchronized ShellSession getShell() {
        if (getCachedShell() == null) {
            String command = KoinJavaComponent.<SharedPreferences>get(SharedPreferences.class).getString("shell_command", "su");
            try {
                // stderr is merged into stdout, so error text lands in a job's output, in order
                // with the marker.
                cached = new ShellSession(new ProcessBuilder(command).redirectErrorStream(true).start());
            } catch (IOException e) {
                // A failed start, such as an unknown command, becomes a NoShellException with the
                // same message.
                throw new NoShellException(e.getMessage());
            }
        }
        return cached;
    }
}
