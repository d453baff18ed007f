package app.callback

import android.os.Handler
import applog.AppLogEngine

/**
 * Turns drained metrics into events of engine (ActionCallback kind 0) and hands them to handler:
 * message 1 carries the events, message 2 follows.
 */
class MetricsDispatcher(@JvmField val engine: AppLogEngine, @JvmField val handler: Handler)
