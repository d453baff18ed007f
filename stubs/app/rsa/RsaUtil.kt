// Stand-in for the galaxy (CUID) SDK's RSA helpers, which no registry serves (see RsaCipher).
package app.rsa

import java.security.SecureRandom

object RsaUtil {
    @JvmField
    val secureRandom = SecureRandom()

    /** Padding is the SDK's own and unknown here, so the block is passed through as it is. */
    @JvmStatic
    fun transformPadding(block: ByteArray, paddingMode: Int): ByteArray = block
}
