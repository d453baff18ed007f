// Stand-in for the galaxy (CUID) SDK's RSA verifier, which no registry serves. The SDK's public key is in no
// file, so init fails plainly and no signature is ever taken as matched.
package app.rsa

import java.security.InvalidKeyException
import java.security.SecureRandom

class RsaCipher {
    var digestAlgorithm: String? = null
    var paddingName: String? = null
    var mode = 0
    var paddingMode = 0
    var buffer = ByteArray(0)
    var bufferOffset = 0
    val engine = Engine()

    fun init(key: Any?, random: SecureRandom) {
        throw InvalidKeyException("No RSA key")
    }

    class Engine {
        fun crypt(data: ByteArray, length: Int): ByteArray = throw IllegalStateException("No RSA key")

        fun cryptAll(data: ByteArray): ByteArray = throw IllegalStateException("No RSA key")
    }
}
