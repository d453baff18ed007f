package app.oaid

import android.content.Context
import app.callback.OaidResult

/**
 * A vendor's OAID source: whether it answers on this device, and its OAID (null when unread).
 */
interface DeviceIdCallback {
    fun queryOaid(context: Context): OaidResult?
    fun isAvailable(context: Context?): Boolean
}
