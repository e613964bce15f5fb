/*
 * Links a Material Slider and a media3 Player both ways. The constructor's listener seeks on user
 * drags, onRender moves the thumb from the player, and setState drives playback and the slider's
 * enabled state.
 */
package app.core;

import android.view.View;
import androidx.media3.common.Player;
import com.google.android.material.slider.Slider;

/**
 * The playback slider over a preview's video (0 to 1 of its length): it follows the video as its
 * frames show, seeks where the user moves it, and is active while it shows.
 */
public final class MediaSlider implements RenderListener {
    public final Slider slider;
    public final Player player;

    public MediaSlider(Slider slider, Player player) {
        this.slider = slider;
        this.player = player;
        slider.addOnChangeListener((view, value, fromUser) -> {
            // The fromUser check keeps onRender's own setValue from seeking back. A value of 0.25
            // on a 200,000 ms video seeks to 50,000 ms.
            if (fromUser) player.seekTo((long) (value * player.getDuration()));
        });
    }

    public boolean isActive() {
        return slider.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        slider.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the player in playbackState, playing when playWhenReady: Player.STATE_IDLE stops it and
     * puts the thumb back at the start. The thumb can be moved only while it plays.
     */
    public void setState(int playbackState, boolean playWhenReady) {
        if (playbackState == Player.STATE_IDLE) {
            // The thumb is reset here because onRender moves it only while a duration is known.
            player.stop();
            slider.setValue(0f);
        }
        player.setPlayWhenReady(playWhenReady);
        slider.setEnabled(playWhenReady);
    }

    /** Moves the thumb to where the video is, once its length is known. */
    @Override
    public void onRender() {
        long duration = player.getDuration();
        // getDuration is negative while the length is unknown, hence the check. min keeps the
        // value at 1 for a position past the end, for example 61,000 of 60,000 ms.
        if (duration > 0) slider.setValue(Math.min(1f, (float) player.getCurrentPosition() / duration));
    }
}
