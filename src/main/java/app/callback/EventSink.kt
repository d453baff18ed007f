package app.callback

/** Takes the SDK's metrics and events (a Metric, ThrowableEvent, CrashEvent or TimingEvent). */
interface EventSink {
    /**
     * Takes Any, so each sink must check which kind it got.
     */
    fun report(event: Any)
}

/** The holder of the metrics service, seen by the reporting helpers as the sink it is. */
typealias MetricsHost = EventSink
