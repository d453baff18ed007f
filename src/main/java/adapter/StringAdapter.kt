package adapter

/** String checks and a mapping through a StringMapper. */
interface StringAdapter {
    /**
     * The mapper may be null, yet the result is always a non-null String.
     */
    fun applyTransform(o: Any?, s: String, mapper: StringMapper?): String

    fun isNonEmptyString(o: Any?): Boolean

    fun isEqualString(o1: Any?, o2: Any?): Boolean
}
