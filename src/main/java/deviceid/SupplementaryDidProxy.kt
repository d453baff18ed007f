package deviceid

import android.os.IBinder

/**
 * Calls the remote ASUS supplementary device id service through its binder.
 */
class SupplementaryDidProxy : SupplementaryDidInterface {
    /**
     * Must be set before asBinder, which otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var binder: IBinder

    override fun asBinder(): IBinder = binder
}
