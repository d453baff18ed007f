package nativeheader

/**
 * The key=value pairs of a native crash folder's header.bin.
 */
class NativeHeader {
    /**
     * Null until parsed; isValid treats null and empty alike.
     */
    @JvmField
    var values: Map<String, String>? = null

    /** True once the header file gave at least one pair. */
    fun isValid(): Boolean = !values.isNullOrEmpty()
}
