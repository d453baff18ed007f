package honorservice

import android.os.IBinder

/**
 * The Honor OAID service in another process, called through its [remote] binder.
 */
class OaidBinderProxy : OaidService {
    lateinit var remote: IBinder

    /**
     * Throws if remote has not been assigned yet.
     */
    override fun asBinder(): IBinder = remote
}
