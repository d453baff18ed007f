package applog

/**
 * Keeps one id: load and save it, and judge a new value against the held one.
 */
interface IdCache {
    fun load(): String?

    fun save(value: Any?)

    fun isValid(oldStr: Any?): Boolean

    fun isSame(oldStr: Any?, newStr: Any?): Boolean
}
