/*
 * Receives a loaded bitmap, which may be null, with its display options.
 */
package app.image

import android.graphics.Bitmap
import app.image.transition.ImageOptions

interface ImageLoadListener {
    fun onImageLoaded(bitmap: Bitmap?, options: ImageOptions?)
}
