/*
 * Bundles a metric name and report id with its cache and worker.
 */
package app.metrics

internal class MetricsReporter(
    val metricsName: String,
    val reportId: Int,
    val intervals: List<Any>,
    val values: List<Any>,
    val cache: MetricsDatabase,
    val worker: CacheWorker
)
