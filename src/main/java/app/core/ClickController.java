/*
 * A fragment base that inflates its layout through Fragment's constructor and hands the created
 * view to a one-argument hook that subclasses override.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;

/** A fragment that shows one layout and sets up its views in onViewCreated(View). */
public class ClickController extends Fragment {
    public ClickController(int layout) {
        super(layout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    public void onViewCreated(View view) {
    }
}
