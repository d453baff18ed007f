package app.crypto

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES in CBC mode with PKCS#5 padding; mode is Cipher's (1 encrypt, 2 decrypt). */
class AesCipher {
    private lateinit var cipher: Cipher

    fun init(key: ByteArray, mode: Int, iv: ByteArray) {
        // A new Cipher on every init drops any state left from earlier data.
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
    }

    /**
     * init must run first, or reading the lateinit cipher throws.
     */
    fun process(data: ByteArray): ByteArray = cipher.doFinal(data)
}
