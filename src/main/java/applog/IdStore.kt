package applog

/**
 * Where the analytics ids (openudid …) are kept between runs.
 */
interface IdStore {
    fun put(key: String, value: String?)

    fun get(key: String): String?
}
