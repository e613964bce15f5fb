/*
 * Holds the activity a settings page is shown in.
 */
package app.core;

/** One page of the settings, shown in an activity. */
public final class SettingsPage {
    public final BaseActivity activity;

    public SettingsPage(BaseActivity activity) {
        this.activity = activity;
    }
}
