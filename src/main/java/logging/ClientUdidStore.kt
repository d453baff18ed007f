package logging

/** Keeps the client udid. */
interface ClientUdidStore {
    /**
     * Takes any value; getClientUdid gives it back as a String or null.
     */
    fun saveClientUdid(o: Any?)

    fun getClientUdid(): String?
}
