package app.callback

import android.os.IBinder
import android.os.RemoteException

/**
 * Reads an id from a bound service: asInterface wraps the service's binder and query makes the
 * call on what it returned.
 */
interface ConfigListener {
    /**
     * Its result goes straight into query, which must accept it, null included.
     */
    fun asInterface(binder: IBinder?): Any?

    @Throws(RemoteException::class)
    fun query(service: Any?): Any?

    @Throws(RemoteException::class)
    fun readOaid(binder: IBinder?): Any? = query(asInterface(binder))
}
