package adapter

/** Maps a string, given a second one. */
interface StringMapper {
    /**
     * Both arguments and the result are non-null by their Kotlin types.
     */
    fun map(str: String, s: String): String
}
