package app.core;

import android.view.View;
import com.google.android.material.slider.Slider;

/** The slider over a playing preview: active while it shows. */
public final class MediaSlider {
    public final Slider slider;

    public MediaSlider(Slider slider) {
        this.slider = slider;
    }

    public boolean isActive() {
        return slider.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        slider.setVisibility(View.INVISIBLE);
    }

    /** Puts the thumb on value and lets the user move it or not. */
    public void setState(int value, boolean enabled) {
        slider.setValue(value);
        slider.setEnabled(enabled);
    }
}
