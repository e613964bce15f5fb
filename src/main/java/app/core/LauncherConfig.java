package app.core;

/** How this build of the launcher is set up. */
public final class LauncherConfig {
    /** Whether the tip that asks for notification access may show. */
    public boolean notificationOnboardingEnabled = true;
}
