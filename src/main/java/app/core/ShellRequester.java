/*
 * Callback that receives a ready ShellSession.
 */
package app.core;

/** Wants a shell (DispatchRunnable 4 gets one for it). */
public interface ShellRequester {
    void onShell(ShellSession session);
}
