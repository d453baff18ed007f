package app.metrics

import app.callback.EventCountMetric
import app.callback.EventSink
import app.callback.ThrowableEvent

/** Reports of the event store to its metrics reporter; nothing is reported without one. */
object MetricsHelper {
    /** count events of one save were dropped for reason (1005: launch/terminate tracking is off). */
    @JvmStatic
    fun reportDropped(reporter: EventSink?, count: Long, tag: String?, reason: Int) {
        val metric = EventCountMetric(count.toInt())
        metric.reason = reason
        metric.tag = tag
        // The metric is built even without a reporter, then dropped.
        reporter?.report(metric)
    }

    @JvmStatic
    fun reportError(reporter: EventSink?, t: Throwable) {
        // Nothing is reported when reporter is null.
        reporter?.report(ThrowableEvent(t))
    }
}
