package deviceid

import android.os.IBinder

/**
 * Calls the remote Coolpad device id service through its binder.
 */
class DeviceIdManagerProxy : DeviceIdManager {
    /**
     * Must be set before asBinder, which otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var remote: IBinder

    override fun asBinder(): IBinder = remote
}
