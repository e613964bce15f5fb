/*
 * Opens a fixed help page in a viewer when a chip is tapped, launched through AudioUtils with the
 * fragment's context.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A chip's click; kind says which (11, the only one: the theme editor's "wallpaper unavailable"
 * chip opens the help article on fixing the theme wallpaper, scaling up from the view).
 */
public final class ChipClickListener implements View.OnClickListener {
    public final int kind;
    public final ThemeEditorFragment fragment;
    public final View view;

    public ChipClickListener(int kind, ThemeEditorFragment fragment, View view) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Neither kind nor the tapped view matters: the stored view anchors the launch.
        // requireContext throws once the fragment is detached.
        AudioUtils.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.app.example/article/194-fix-theme-wallpaper")),
                fragment.requireContext(), view);
    }
}
