package crash.files

import java.io.File
import java.io.FileFilter

/** Accepts the files whose name ends with the suffix (every file for ""). */
class SuffixFileFilter(private val suffix: String) : FileFilter {
    /**
     * The match is case-sensitive: suffix ".json" does not accept "A.JSON".
     */
    override fun accept(file: File): Boolean = file.name.endsWith(suffix)
}
