package app.galaxy

/**
 * A shared id read back from storage, with the id it was derived from.
 */
class CuidRecord private constructor(@JvmField val enc: String, @JvmField val cuid: String) {
    companion object {
        /**
         * The only way to build one; the constructor is private.
         */
        @JvmStatic
        fun create(enc: String, cuid: String) = CuidRecord(enc, cuid)
    }
}
