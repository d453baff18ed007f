package applog

/**
 * An encryptor configured for the log requests that names its type ("a" is the default one); the
 * type goes into the requests' Content-Type.
 */
interface TypedEncryptor {
    fun encryptorType(): String
}
