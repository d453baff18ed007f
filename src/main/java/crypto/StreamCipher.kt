package crypto

import java.nio.ByteBuffer
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The stream cipher of Callback2's encryptData: AES in counter mode, the 12-byte IV as nonce. */
object StreamCipher {
    /** Encrypts what remains of input into output; the key bytes are hashed to an AES-256 key. */
    @JvmStatic
    fun process(iv: ByteArray, key: ByteArray, output: ByteBuffer, input: ByteBuffer) {
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        val aesKey = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES")
        // copyOf pads the 12-byte IV with zeros to 16, so the counter starts at zero in the last
        // four bytes.
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, IvParameterSpec(iv.copyOf(16)))
        // CTR adds no padding: output needs as many bytes left as input has.
        cipher.doFinal(input, output)
    }
}
