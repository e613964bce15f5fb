/*
 * Pads one view equally on its left and right, and equally on its top and bottom. It then returns
 * whatever onBind returns for that view.
 */
package app.core;

import android.view.View;

/** Binds a sheet's padded image: pads it by the two dimensions, then hands it to onBind. */
public final class PaddedImageAction implements ActionFunction {
    public final OneArgFunction onBind;
    public final int horizontalPadding;
    public final int verticalPadding;

    public PaddedImageAction(OneArgFunction onBind, int horizontalPadding, int verticalPadding, Continuation completion, int kind) {
        this.onBind = onBind;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }

    @Override
    public Object invoke(Object dialog, Object image) {
        View view = (View) image;
        // Both ints are dimension resource ids, turned into pixel sizes with the view's resources.
        // A missing id throws Resources.NotFoundException.
        int h = view.getResources().getDimensionPixelSize(horizontalPadding);
        int v = view.getResources().getDimensionPixelSize(verticalPadding);
        view.setPadding(h, v, h, v);
        return onBind.invoke(view);
    }
}
