package oaid

import android.os.IBinder

/**
 * Calls the remote ZUI device id service through its binder.
 */
class MinuteCallback : IDeviceidInterface {
    /**
     * lateinit: asBinder throws until the remote binder is assigned.
     */
    lateinit var remote: IBinder

    override fun asBinder(): IBinder = remote
}
