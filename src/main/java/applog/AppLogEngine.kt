package applog

import android.os.Handler
import org.json.JSONObject

/**
 * The running analytics engine of one instance: its device info and the handler its work is
 * posted to.
 */
class AppLogEngine(@JvmField val appLog: AppLogInstance, @JvmField val handler: Handler) {
    @JvmField
    val deviceInfo = DeviceInfo()

    /** The device's request header, once it is built. */
    class DeviceInfo {
        @JvmField
        var header: JSONObject? = null

        fun getHeader(): JSONObject? = header
    }
}
