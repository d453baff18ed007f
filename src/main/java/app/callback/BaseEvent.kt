package app.callback

/** The analytics event record under the name the metrics upload uses. */
typealias BaseEvent = applog.EventRecord
