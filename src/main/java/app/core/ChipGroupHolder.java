/*
 * Pairs the chip and its container as one interaction listener, holding both views as given.
 */
package app.core;

import android.view.View;

/** The status chip and the button bar that a WallpaperCropView dims while the user moves it. */
public final class ChipGroupHolder implements InteractionListener {
    public final View chip;
    public final View container;

    public ChipGroupHolder(View chip, View container) {
        this.chip = chip;
        this.container = container;
    }
}
