package app.core;

import android.widget.PopupWindow;

/** The bar shown while items are selected. */
public class SelectionBar extends PopupWindow {
}
