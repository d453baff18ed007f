package applog

import android.content.Context
import com.bytedance.applog.InitConfig
import core.CoreSupport
import logging.LogManager
import org.json.JSONObject

/**
 * One analytics instance: its configuration, request header, logger and network client.
 */
class LogInstance(@JvmField val context: Context, private val initConfig: InitConfig?) {
    @JvmField val logger = LogManager.getInstance() as LogManager
    @JvmField var header: JSONObject? = null
    @JvmField var encryptEnabled = false
    private val netClient = CoreSupport()
    private val eventVerify = HashMap<String?, Boolean>()

    fun getHeader(): JSONObject? = header

    fun getNetClient(): Any = netClient

    fun getInitConfig(): InitConfig? = initConfig

    /** Whether events are echoed to the verify tool, per cookie. */
    @Synchronized
    fun setRangersEventVerifyEnable(enable: Boolean, cookie: String?) {
        eventVerify[cookie] = enable
    }
}
