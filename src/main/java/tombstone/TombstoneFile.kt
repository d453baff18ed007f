package tombstone

import java.io.File

/**
 * The tombstone dump of one native crash folder; content stays null until a dump is attached.
 */
class TombstoneFile(@JvmField val dir: File) {
    @JvmField
    var content: String? = null

    /** Reads the dump; a missing file leaves content null. */
    fun attach(file: File) {
        // readText loads the whole file into memory as UTF-8.
        content = if (file.exists()) file.readText() else null
    }
}
