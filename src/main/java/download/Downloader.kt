package download

import android.content.Context
import android.os.Handler
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.net.URL

/**
 * Fetches picked media one after another (ActionRunnable 4) and reports to handler: 1 before each
 * item, 0 with the list after the last, 2 with the IOException on a failure. index is the item
 * being fetched; it starts one below the first.
 */
class Downloader(@JvmField val handler: Handler, @JvmField val mediaList: List<LocalMedia>?) {
    @JvmField
    var index = -1

    /** Copies the task's path (a URL or a file) into the app's cache and returns the copy. */
    fun loadFile(context: Context, task: DownloadTask): File {
        val name = task.path.substringAfterLast('/').substringBefore('?').ifEmpty { "media_$index" }
        val file = File(context.cacheDir, "picture/$name")
        // Creates cache/picture on first use.
        file.parentFile?.mkdirs()
        // Any path starting with "http" is opened as a URL, anything else as a local file.
        val source = if (task.path.startsWith("http")) URL(task.path).openStream() else File(task.path).inputStream()
        // An earlier copy of the same name is overwritten.
        source.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
