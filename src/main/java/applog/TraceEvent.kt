package applog

/**
 * An SDK trace, in table "trace".
 */
class TraceEvent : EventRecord() {
    /**
     * Only the shared columns are written; there are no fields of its own.
     */
    override fun tableName() = "trace"
}
