package applog

import android.content.Context
import app.callback.GeoLocation
import com.bytedance.applog.IDataObserver
import com.bytedance.applog.InitConfig
import logging.LogManager
import org.json.JSONObject

/**
 * One analytics instance: its configuration, request header, logger and network client.
 */
class LogInstance(@JvmField val context: Context, @JvmField val initConfig: InitConfig?) {
    /**
     * The cast throws ClassCastException if getInstance returns another type.
     */
    @JvmField val logger = LogManager.getInstance() as LogManager
    @JvmField var header: JSONObject? = null
    @JvmField var encryptEnabled = false
    /**
     * Null when there is no init config.
     */
    @JvmField var appId: String? = initConfig?.aid
    @JvmField var privacyMode = false
    @JvmField var phoneDetailInfo = true
    @JvmField val eventObserver = EventObserver.All()
    @JvmField val sessionObserver = SessionObserver.All()
    @JvmField val processInfo = ProcessInfo(context)
    /** The client requests go through (the dispatcher that sends them). */
    @JvmField var netClient: Any? = null
    /** Told of the instance's data changes (device id, config). */
    @JvmField var observer: IDataObserver? = null
    /** Where the instance's request metrics go. */
    @JvmField var monitor: MetricRecord.Sink? = null
    /** Where the device is, when the app has told the instance; events then carry it. */
    @JvmField var location: GeoLocation? = null
    /**
     * Keyed by cookie. A null cookie is a key of its own.
     */
    private val eventVerify = HashMap<String?, Boolean>()

    fun getHeader(): JSONObject? = header

    fun getNetClient(): Any? = netClient

    fun getInitConfig(): InitConfig? = initConfig

    /** Whether the device's detailed info goes into the request header. */
    fun reportPhoneDetailInfo(): Boolean = phoneDetailInfo

    /** Whether events are echoed to the verify tool, per cookie. */
    @Synchronized
    fun setRangersEventVerifyEnable(enable: Boolean, cookie: String?) {
        // Guarded by the instance lock, since HashMap is not thread-safe. A later call for the
        // same cookie replaces the earlier setting.
        eventVerify[cookie] = enable
    }
}

/** The process an instance runs in. */
class ProcessInfo(private val context: Context) {
    /**
     * True when the value returned is empty or equals the package name.
     */
    fun isMainProcess(): Boolean = com.apm.insight.g.g().let { it.isEmpty() || it == context.packageName }
}

/** The instance under the name the dispatcher and the event store use. */
typealias AppLogInstance = LogInstance
