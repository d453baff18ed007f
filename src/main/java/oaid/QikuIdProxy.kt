package oaid

import android.os.IBinder

/**
 * Calls the remote Qiku OAID service through its binder.
 */
class QikuIdProxy : IOAIDInterface {
    /**
     * Must be set before asBinder is called, because lateinit throws when it is read unset.
     */
    lateinit var remote: IBinder

    override fun asBinder(): IBinder = remote
}
