/*
 * Pairs the metrics database with a queue and a Handler, which exists only when a looper is given.
 */
package app.metrics

import android.os.Handler
import android.os.Looper

internal class CacheWorker(val cache: MetricsDatabase, looper: Looper?) {
    val handler: Handler?
    val pending = ArrayList<Any>()

    init {
        if (looper != null) {
            handler = Handler(looper)
        } else {
            handler = null
        }
    }
}
