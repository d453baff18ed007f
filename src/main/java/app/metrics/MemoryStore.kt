/*
 * Keeps records in a map by group id, so a second insert or any update replaces the earlier
 * record.
 */
package app.metrics

internal class MemoryStore : MetricsStore {

    val entries = HashMap<String, MetricsRecord>()

    override fun insert(groupId: String, metrics: MetricsRecord) {
        entries[groupId] = metrics
    }

    override fun update(groupId: String, metrics: MetricsRecord) {
        insert(groupId, metrics)
    }
}
