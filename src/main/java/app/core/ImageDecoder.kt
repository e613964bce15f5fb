/*
 * decode passes the stream and the decoder's options to BitmapFactory; null options mean its
 * defaults. When decoding yields null, a warning naming the input is logged and null is returned.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.InputStream

/** Decodes images with the bitmap [options]. */
class ImageDecoder(private val options: BitmapFactory.Options?) {
    companion object {
        /** The bitmap in [input], or null (logged with [name]) when it holds no image. */
        @JvmStatic
        fun decode(decoder: ImageDecoder, input: InputStream, name: String): Bitmap? =
            BitmapFactory.decodeStream(input, null, decoder.options) ?: null.also { Log.w("Launcher", "Could not decode $name") }
    }
}
