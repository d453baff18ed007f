package app.storage

import java.io.File

object PathUtils {
    /** The path of a directory given as a File or as its path. */
    @JvmStatic
    fun dirPath(dir: Any?): String = if (dir is File) dir.absolutePath else dir.toString()
}
