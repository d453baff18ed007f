// Stands in for the Honor OAID service's id callback (the binder the device's
// com.hihonor.id service answers through), which no registry serves.
package config

import android.os.Binder
import android.os.Parcel

/**
 * The binder the Honor OAID service sends the id to; [value] holds the last id it sent.
 */
class OaidConfig : Binder() {
    @JvmField
    @Volatile
    var value: String? = null

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags)
        value = data.readString()
        reply?.writeNoException()
        return true
    }
}
