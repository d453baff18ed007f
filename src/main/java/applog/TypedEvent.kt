package applog

/**
 * An event stored in the table its type names.
 */
class TypedEvent(@JvmField val type: String) : EventRecord() {
    /**
     * Any string is accepted as the table name.
     */
    override fun tableName() = type
}
