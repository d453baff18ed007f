package oaid

import android.os.IBinder

/**
 * Calls the remote open device identifier service through its binder.
 */
class OpenDeviceProxy : OpenDeviceIdentifierService {
    /**
     * Must be set before asBinder is called, because lateinit throws when it is read unset.
     */
    lateinit var remote: IBinder

    override fun asBinder(): IBinder = remote
}
