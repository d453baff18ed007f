package pool

/** An entry that is cleared and kept for reuse once released. */
class PoolEntry {
    /**
     * JvmField gives Java callers the plain field without accessors.
     */
    @JvmField
    var data: Any? = null

    @JvmField
    var extra: Any? = null
}
