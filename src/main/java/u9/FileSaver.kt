package u9

import java.io.File
import java.io.InputStream

/**
 * Saves picked media into the app's own folders.
 */
object FileSaver {
    /** Copies the stream into the file at path and closes it; false when anything fails. */
    @JvmStatic
    fun saveStream(path: String, input: InputStream): Boolean = try {
        // use closes both streams even on failure, and a partly written file may remain.
        input.use { source -> File(path).outputStream().use { source.copyTo(it) } }
        true
    } catch (e: Exception) {
        false
    }
}
