/*
 * Draws an ArcIndicator and drives it with three ValueAnimators from 0 to 1, each feeding one mode
 * to its AnimationUpdateListener. show starts all three together, and hide cancels them before
 * hiding the view.
 */
package dralalio.launcher.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import app.core.AnimationUpdateListener;
import app.core.ArcIndicator;
import dralalio.launcher.R;

/** Shows while something loads: an arc that fades in and grows, then swings to and fro until hidden. */
public class LoadingAnimationView extends AppCompatImageView {
    private final ValueAnimator[] animators = new ValueAnimator[3];

    public LoadingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The second argument is 3 dp converted to pixels, e.g. 9 px at density 3.
        ArcIndicator arc = new ArcIndicator(context.getColor(R.color.on_background_dark),
                3 * getResources().getDisplayMetrics().density);
        setImageDrawable(arc);
        // Mode 0 fades the arc in, 1 grows it, 2 swings it round for as long as it shows.
        for (int mode = 0; mode < 3; mode++) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            // Modes 0 and 1 run once for 300 ms, while mode 2 keeps reversing every 700 ms.
            animator.setDuration(mode == 2 ? 700L : 300L);
            if (mode == 2) {
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
            }
            animator.addUpdateListener(new AnimationUpdateListener(arc, animator, mode));
            animators[mode] = animator;
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        for (ValueAnimator animator : animators) animator.start();
    }

    public void hide() {
        // Cancelling is the only thing that stops the repeating animator.
        for (ValueAnimator animator : animators) animator.cancel();
        setVisibility(View.GONE);
    }
}
