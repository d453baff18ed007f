package app.codec

import android.util.Base64

/**
 * Base64 text for binary data (the encrypted request bodies travel as this text).
 */
object Base64Codec {
    /**
     * NO_WRAP keeps the text on one line, with no line breaks inserted.
     */
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    fun decode(data: String): ByteArray = Base64.decode(data, Base64.NO_WRAP)
}
