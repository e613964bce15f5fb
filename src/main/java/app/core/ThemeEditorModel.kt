/*
 * theme is read once in the constructor, so apply undoes any change other code made to the store
 * since, then enqueues the update with the palette.
 */
package app.core

import androidx.lifecycle.ViewModel
import dralalio.launcher.theming.ThemeStore
import dralalio.launcher.theming.WallpaperColorPalette

/** The theme editor's state, and the theme it applies: the store's theme when the editor opened. */
class ThemeEditorModel(private val store: ThemeStore) : ViewModel() {
    @JvmField val state = ThemeEditorState()
    private val theme = store.theme

    /** Makes the editor's theme the store's and applies it at once with the palette's colours. */
    fun apply(palette: WallpaperColorPalette) {
        store.theme = theme
        enqueueThemeUpdate(store, true, true, null, palette)
    }
}
