package app.imageload

import com.bumptech.glide.load.Options
import java.io.File

/**
 * Writes a loaded image to a cache file; getImageType tells the cache which form it stores.
 */
interface ImageEncoder {
    /**
     * Returns whether writing to file succeeded; every argument may be null.
     */
    fun encode(data: Any?, file: File?, options: Options?): Boolean

    fun getImageType(options: Options?): Int
}
