package applog

import android.content.Context
import com.bytedance.applog.InitConfig
import logging.LogManager
import org.json.JSONObject

/**
 * One analytics instance: its configuration, request header, logger and network client.
 */
class LogInstance(@JvmField val context: Context, @JvmField val initConfig: InitConfig?) {
    @JvmField val logger = LogManager.getInstance() as LogManager
    @JvmField var header: JSONObject? = null
    @JvmField var encryptEnabled = false
    /** The client requests go through (the dispatcher that sends them). */
    @JvmField var netClient: Any? = null
    private val eventVerify = HashMap<String?, Boolean>()

    fun getHeader(): JSONObject? = header

    fun getNetClient(): Any? = netClient

    fun getInitConfig(): InitConfig? = initConfig

    /** Whether events are echoed to the verify tool, per cookie. */
    @Synchronized
    fun setRangersEventVerifyEnable(enable: Boolean, cookie: String?) {
        eventVerify[cookie] = enable
    }
}

/** The instance under the name the dispatcher and the event store use. */
typealias AppLogInstance = LogInstance
