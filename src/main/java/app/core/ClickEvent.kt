package app.core

import android.view.View

/** A click on a view. */
class ClickEvent(val view: View)
