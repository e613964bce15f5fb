package app.core;

import com.topjohnwu.superuser.NoShellException;

import java.io.IOException;

/** Gets the root shell: the one still running, or a new one. */
public final class Shells {
    private static ShellSession cached;

    public static synchronized ShellSession getCachedShell() {
        return cached != null && cached.process.isAlive() ? cached : null;
    }

    /** NoShellException when no shell starts. */
    public static synchronized ShellSession getShell() {
        if (getCachedShell() == null) {
            try {
                cached = new ShellSession(new ProcessBuilder("su").start());
            } catch (IOException e) {
                throw new NoShellException(e.getMessage());
            }
        }
        return cached;
    }
}
