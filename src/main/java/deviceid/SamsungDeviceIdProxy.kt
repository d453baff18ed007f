package deviceid

import android.os.IBinder

/**
 * Calls the remote Samsung device id service through its binder.
 */
class SamsungDeviceIdProxy : SamsungDeviceIdInterface {
    /**
     * Must be set before asBinder, which otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var binder: IBinder

    override fun asBinder(): IBinder = binder
}
