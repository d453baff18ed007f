package nativead

import java.net.SocketException
import java.util.logging.Level

/**
 * What a device-info helper offers besides the ids: the Wi-Fi hardware address and a plain log
 * sink (with or without the throwable).
 */
interface NativeAdWrapper {
    /**
     * Reading the network interfaces can throw SocketException, so callers must handle it.
     */
    @Throws(SocketException::class)
    fun getMacAddress(): String?

    fun logWithThrowable(loggingLevel: Level?, msg: String?, t: Throwable?)

    fun log(loggingLevel: Level?, msg: String?)
}
