package app.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.settings.SettingsActivity;

/** The settings items' list in its container, with an overlay above it; DispatchRunnable 13 tears it down. */
public final class PreferenceView {
    public final SettingsActivity host;
    public final FrameLayout container;
    public final RecyclerView recyclerView;
    public final View overlay;

    public PreferenceView(SettingsActivity host) {
        this.host = host;
        container = new FrameLayout(host);
        recyclerView = new RecyclerView(host);
        overlay = new View(host);
        container.addView(recyclerView);
        container.addView(overlay);
    }
}
