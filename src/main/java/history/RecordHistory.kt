/*
 * Bounded record buffer; records must be assigned before add or snapshot is called.
 */
package history

/**
 * The last [capacity] records, oldest first.
 */
class RecordHistory {
    lateinit var records: ArrayList<Any?>
    @JvmField var capacity = 0

    @Synchronized
    fun add(record: Any?) {
        // A capacity of 0 still keeps one record.
        if (records.size >= capacity && records.isNotEmpty()) records.removeAt(0)
        records.add(record)
    }

    @Synchronized
    fun snapshot(): List<Any?> = ArrayList(records)
}
