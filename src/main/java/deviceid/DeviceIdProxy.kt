package deviceid

import android.os.IBinder

/**
 * Calls the remote ZUI device id service through its binder.
 */
class DeviceIdProxy : DeviceIdInterface {
    /**
     * Must be set before asBinder, which otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var binder: IBinder

    override fun asBinder(): IBinder = binder
}
