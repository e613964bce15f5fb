/*
 * Static helpers that read a colour resource and open a link.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.content.ContextCompat;

/** Resolves colour resources and opens links. */
public final class ColorResolver {
    private ColorResolver() {}

    public static int resolveColor(Context context, int res) {
        return ContextCompat.getColor(context, res);
    }

    /**
     * A second entry point with the same result as resolveColor.
     */
    public static int resolve(Context context, int res) {
        return resolveColor(context, res);
    }

    /** Opens the URL in the app that views it. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context outside an activity has no task to start into, so the new-task flag is needed
        // or startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
