package logging

/**
 * Keeps the analytics client udid.
 */
interface ClientUdidStore {
    fun getClientUdid(): String?

    fun saveClientUdid(o: Any?)
}
