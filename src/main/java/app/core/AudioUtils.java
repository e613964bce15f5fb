/*
 * Wraps two AudioManager and ActivityOptions calls, and starts an activity with a scale-up
 * transition from a view when one is given.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

/** Audio focus and activity starts with options. */
public final class AudioUtils {
    private AudioUtils() {}

    public static int abandonAudioFocus(AudioManager manager, AudioFocusRequest request) {
        // Returns the platform's result code.
        return manager.abandonAudioFocusRequest(request);
    }

    public static Bundle toBundle(ActivityOptions options) {
        return options.toBundle();
    }

    /**
     * Starts the intent scaling up from the view's bounds. Without a view, or when the start with
     * options fails, it starts without options.
     */
    public static void launch(Intent intent, Context context, View view) {
        // An activity started from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (view != null) {
            try {
                // The scale-up begins from the whole view: its top-left at 0,0, spanning its full
                // width and height.
                ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, 0, 0,
                        view.getWidth(), view.getHeight());
                context.startActivity(intent, toBundle(options));
                return;
            } catch (RuntimeException e) {
                // Falls back to a start without options below.
            }
        }
        // Also reached when the start with options threw, so a start that fails again throws from
        // here.
        context.startActivity(intent);
    }
}
