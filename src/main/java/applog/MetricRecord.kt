package applog

/**
 * One metric of the analytics store: type 1 is an upload's delay, type 2 a failure.
 */
class MetricRecord(@JvmField val type: Int) {
    /**
     * Type 1 sets elapsed and type 2 sets error; the other field keeps its default.
     */
    @JvmField var elapsed = 0L
    @JvmField var error: Throwable? = null

    /** Where the store's metrics go. */
    fun interface Sink {
        fun record(record: MetricRecord)
    }
}
