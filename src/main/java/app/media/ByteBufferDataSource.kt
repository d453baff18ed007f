package app.media

import android.media.MediaDataSource
import java.nio.ByteBuffer

/**
 * Media data read from a byte buffer, from its start to its limit.
 */
class ByteBufferDataSource(private val buffer: ByteBuffer) : MediaDataSource() {

    override fun readAt(position: Long, bytes: ByteArray, offset: Int, size: Int): Int {
        // At or past the limit, -1 tells the media framework that the data has ended.
        if (position >= buffer.limit()) {
            return -1
        }
        val count = minOf(size.toLong(), buffer.limit() - position).toInt()
        // Reads through a duplicate, so the buffer's own position never moves.
        val source = buffer.duplicate()
        source.position(position.toInt())
        source.get(bytes, offset, count)
        return count
    }

    override fun getSize(): Long = buffer.limit().toLong()

    override fun close() {}
}
