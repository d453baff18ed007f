package app.callback

import applog.EventV3

/** One aggregated metric as a v3 event: its properties carry the metric's span, count and aggregates. */
class MetricsEvent : EventV3()
