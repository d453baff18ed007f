package netcore

import android.os.IBinder

/**
 * Wraps a bound service's binder and queries the service through it.
 */
interface ServiceBinderAdapter {
    fun asService(binder: IBinder?): Any?

    fun query(service: Any?): Any?
}
