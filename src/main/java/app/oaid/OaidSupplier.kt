package app.oaid

import android.content.Context
import app.callback.OaidResult

/**
 * A vendor's OAID source: whether the device has it, and the id it gives.
 */
interface OaidSupplier {
    /**
     * Whether this vendor's id source exists on the device.
     */
    fun isSupported(context: Context): Boolean

    fun getOaid(context: Context): OaidResult?
}
