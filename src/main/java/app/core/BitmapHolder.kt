package app.core

import android.graphics.Bitmap

/** A bitmap to store. */
class BitmapHolder(@JvmField val bitmap: Bitmap)
