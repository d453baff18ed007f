package applog

import android.os.Handler
import app.callback.EventSink
import org.json.JSONObject

/**
 * The running analytics engine of one instance: its device info and the handler its work is
 * posted to.
 */
class AppLogEngine(@JvmField val appLog: AppLogInstance, @JvmField val handler: Handler) {
    @JvmField
    val deviceInfo = DeviceInfo()

    /** The instance's settings, set once the engine has read them. */
    lateinit var configHolder: SendConfig

    /** Where the engine's metrics go; none until one is set. */
    @JvmField
    var metricsReporter: EventSink? = null

    /** Sees each event before it is stored; by default it changes nothing. */
    @JvmField
    var saveInterceptor = SaveInterceptor { }

    /** The name the engine's metrics are filed under: its app id. */
    fun metricTag(): String? = appLog.appId

    fun interface SaveInterceptor {
        fun intercept(record: EventRecord)
    }

    /** The device's request header, once it is built. */
    class DeviceInfo {
        @JvmField
        var header: JSONObject? = null

        fun getHeader(): JSONObject? = header

        fun appVersionName(): String? = header?.optString("app_version")
    }
}
