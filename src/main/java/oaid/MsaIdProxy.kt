package oaid

import android.os.IBinder

/**
 * Calls the remote MSA service through its binder.
 */
class MsaIdProxy : MsaIdInterface {
    /**
     * lateinit: asBinder throws until the remote binder is assigned.
     */
    lateinit var remote: IBinder

    override fun asBinder(): IBinder = remote
}
