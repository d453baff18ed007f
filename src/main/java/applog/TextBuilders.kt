package applog

/**
 * Builders for the analytics log lines.
 */
object TextBuilders {
    @JvmStatic
    fun builderOf(text: String): StringBuilder = StringBuilder(text)
}
