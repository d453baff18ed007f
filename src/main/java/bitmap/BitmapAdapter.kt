package bitmap

import android.graphics.Bitmap

/**
 * Hands out bitmaps of a given size and config, and takes them back.
 */
interface BitmapAdapter {
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun recycleBitmap(bitmap: Bitmap)
}
