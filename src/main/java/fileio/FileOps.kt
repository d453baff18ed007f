package fileio

import java.io.File

/**
 * File helpers of the update check.
 */
object FileOps {
    /** Deletes the file, or the folder with all it holds. */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()
}
