package applog

/**
 * An event the app defines itself, in table "custom_event".
 */
class CustomEvent : EventRecord() {
    /**
     * Only the shared columns are written, because there is no writeTo of its own.
     */
    override fun tableName() = "custom_event"
}
