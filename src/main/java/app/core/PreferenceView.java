/*
 * Builds the view tree for a settings list on the parent dialog's context: a FrameLayout holding a
 * vertical RecyclerView with an overlay view above it.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.settings.SettingsActivity;

/**
 * The settings items' list in its container, with an overlay above it, bound to its host while it
 * shows; padding: the rows' padding in dp. DispatchRunnable 13 tears it down.
 */
public final class PreferenceView {
    public final SettingsActivity host;
    public final FrameLayout container;
    public final RecyclerView recyclerView;
    public final View overlay;
    public final int padding;

    public PreferenceView(SettingsActivity host, DialogContext parent, int padding) {
        this.host = host;
        this.padding = padding;
        container = new FrameLayout(parent.context);
        recyclerView = new RecyclerView(parent.context);
        // LinearLayoutManager is vertical by default, so the items stack as rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.context));
        overlay = new View(parent.context);
        // In a FrameLayout a child added later draws on top, so the overlay must be added after
        // the list to sit above it.
        container.addView(recyclerView);
        container.addView(overlay);
    }
}
