/*
 * Status starts HIDDEN until the fragment's wallpaper load sets it.
 */
package app.core

import androidx.lifecycle.MutableLiveData

/** What the theme editor shows: the status of its wallpaper. */
class ThemeEditorState {
    @JvmField val status = MutableLiveData(WallpaperStatus.HIDDEN)
}
