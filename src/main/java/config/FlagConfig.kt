// Stands in for the Honor OAID service's limit-tracking callback (the binder the device's
// com.hihonor.id service answers through), which no registry serves.
package config

import android.os.Binder
import android.os.Parcel

/**
 * The binder the Honor OAID service sends the limit-tracking flag to; [enabled] holds the last
 * flag it sent.
 */
class FlagConfig : Binder() {
    @JvmField
    @Volatile
    var enabled = false

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags)
        enabled = data.readInt() != 0
        reply?.writeNoException()
        return true
    }
}
