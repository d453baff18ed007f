package applog

/**
 * A session start, in table "launch".
 */
class LaunchEvent : EventRecord() {
    /** Set when no page of this launch's session is stored. */
    @JvmField var hasNoPage = false

    /**
     * Only the shared columns are written; hasNoPage is not stored.
     */
    override fun tableName() = "launch"
}
