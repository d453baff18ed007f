package app.callback

import android.app.Activity
import android.view.View
import applog.LogInstance
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * An analytics instance's view-exposure binding (ResultRunnable 2): its tracker holds the activity
 * on top and the views registered for each activity.
 */
class ActivityBinding(@JvmField val tracker: Tracker) {
    class Tracker(@JvmField val appLog: LogInstance) {
        @JvmField
        val activityHolder = ActivityHolder()

        /**
         * Weak keys at both levels let finished activities and their views be collected.
         */
        @JvmField
        val activitiesMap = WeakHashMap<Activity, WeakHashMap<View, Any?>>()
    }

    /** The activity on top, held weakly. */
    class ActivityHolder {
        @JvmField
        var reference = WeakReference<Activity?>(null)
    }
}
