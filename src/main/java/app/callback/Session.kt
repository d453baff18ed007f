package app.callback

import applog.AppLogInstance
import applog.EventRecord

/**
 * One analytics session.
 */
class Session {
    @JvmField
    var sessionId: String? = null

    /** Puts the session's id on an event that has none yet; events is the batch it is flushed into. */
    fun fillEvent(appLog: AppLogInstance, event: EventRecord, events: ArrayList<EventRecord?>?) {
        if (event.sessionId == null) {
            event.sessionId = sessionId
        }
    }
}
