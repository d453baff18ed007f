package applog

/**
 * The analytics instance's event store: its instance, metrics sink and current session.
 */
class EventStore(@JvmField val instance: LogInstance) {
    @JvmField var monitor: MetricRecord.Sink? = null
    @JvmField var sessionId: String? = null

    /**
     * Null until a session id is set.
     */
    fun currentSessionId(): String? = sessionId
}
