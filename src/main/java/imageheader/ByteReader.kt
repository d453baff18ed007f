package imageheader

/**
 * Reads an image's header bytes in order, big-endian.
 */
interface ByteReader {
    /**
     * An unsigned byte from 0 to 255, returned as Short so it never reads as negative.
     */
    fun getUInt8(): Short

    fun getUInt16(): Int

    fun read(byteCount: Int, buffer: ByteArray): Int

    fun skip(bytes: Long): Long
}
