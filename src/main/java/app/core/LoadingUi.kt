/*
 * The store records the first start as done before the fragment is removed from its parent
 * manager.
 */
package app.core

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import dralalio.launcher.R
import org.koin.android.ext.android.get

/**
 * Ends the first start: the welcome screen's progress bar takes the place of its terms, the first
 * start is recorded as done and the screen closes.
 */
object LoadingUi {
    fun show(context: Context, fragment: Fragment) {
        val view = fragment.requireView()
        // INVISIBLE rather than GONE keeps the terms' space, so the layout does not shift.
        view.findViewById<View>(R.id.terms_container).visibility = View.INVISIBLE
        view.findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
        fragment.get<OnboardingArgsStore>().finish()
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commit()
    }
}
