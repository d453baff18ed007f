package app.bitmapdecode

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * Told by a bitmap decode: reset once the bounds are read, encodeBitmap when the bitmap is done (a
 * read failure is thrown there and the bitmap given back to the pool).
 */
interface DecodeListener {
    fun reset()

    /**
     * Both arguments may be null; emitter is the pool that takes the bitmap back.
     */
    fun encodeBitmap(data: Bitmap?, emitter: BitmapPool?)
}
