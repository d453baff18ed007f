package files

import java.io.File
import java.security.MessageDigest

/**
 * Checks downloaded files against the hash the server gives for them.
 */
object FileHasher {
    /** Deletes a downloaded file, as when its install is cancelled. */
    @JvmStatic
    fun delete(file: File?) {
        // A null file is ignored.
        file?.delete()
    }

    /** The file's MD5 as lowercase hex; "" for no file or one that cannot be read. */
    @JvmStatic
    fun md5Of(file: File?): String = try {
        val digest = MessageDigest.getInstance("MD5")
        // A null file throws here and, like a read error, gives "".
        file!!.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // Each byte becomes two lowercase hex digits, so the result is 32 characters.
        digest.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        ""
    }
}
