package applog

/**
 * A user-profile change, in table "profile".
 */
class ProfileEvent : EventRecord() {
    /**
     * Only the shared columns are written; there are no fields of its own.
     */
    override fun tableName() = "profile"
}
