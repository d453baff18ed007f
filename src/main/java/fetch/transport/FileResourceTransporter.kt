/*
 * Wraps a socket with data streams and a closed flag. The streams are created only if the socket
 * is connected and open during construction. close shuts the streams and then the socket just
 * once, under a lock. The check methods throw when the transporter is closed or when a stream was
 * never created.
 */
package fetch.transport

import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.Socket

class FileResourceTransporter {

    private val socket: Socket = Socket()
    private val lock = Object()
    private lateinit var dataInput: DataInputStream
    private lateinit var dataOutput: DataOutputStream

    @Volatile
    private var closed: Boolean = false

    init {
        if (socket.isConnected && !socket.isClosed) {
            dataInput = DataInputStream(socket.getInputStream())
            dataOutput = DataOutputStream(socket.getOutputStream())
        }
        if (socket.isClosed) {
            closed = true
        }
    }

    fun close() {
        synchronized(lock) {
            // The flag is set before any close, so later calls do nothing. Each close has its own
            // try, so one failure does not skip the rest, and a stream that was never created
            // throws here and is swallowed too.
            if (!closed) {
                closed = true
                try {
                    dataInput.close()
                } catch (e: Exception) {
                }
                try {
                    dataOutput.close()
                } catch (e: Exception) {
                }
                try {
                    socket.close()
                } catch (e: Exception) {
                }
            }
        }
    }

    fun checkNotClosed() {
        if (closed) throw Exception("FetchFileResourceTransporter is already closed.")
    }

    fun checkStreams() {
        // Input is checked before output, so the exception names the first stream that is missing.
        if (!::dataInput.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property dataInput has not been initialized")
        }
        if (!::dataOutput.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property dataOutput has not been initialized")
        }
    }
}
