package app.core

import android.view.View

/** A view whose size is asked for. */
class ViewWrapper(val view: View)
