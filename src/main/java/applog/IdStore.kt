package applog

/**
 * Where the device's ids (openudid and the like) are kept, by name.
 */
interface IdStore {
    fun get(key: String): String

    fun put(key: String, value: String?)
}
