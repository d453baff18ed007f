package app.callback

/** The analytics engine under the name the event hooks use. */
typealias TrackerEngine = applog.AppLogEngine
