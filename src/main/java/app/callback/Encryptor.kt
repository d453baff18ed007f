package app.callback

/**
 * Encrypts the body of an analytics request.
 */
interface Encryptor {
    /**
     * Returns the encrypted bytes of the whole text.
     */
    fun encrypt(text: String): ByteArray
}
