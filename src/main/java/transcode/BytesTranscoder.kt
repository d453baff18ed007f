package transcode

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource

/**
 * Turns a decoded image resource into its bytes.
 */
interface BytesTranscoder {
    /**
     * The result may be null, so callers must check it.
     */
    fun transcode(resource: Resource<*>, options: Options): Resource<*>?
}
