/*
 * PreviewSheetController registers its MediaSlider as the renderer's listener of this kind.
 */
package app.core

/** Told each time a video frame has shown. */
fun interface RenderListener {
    fun onRender()
}
