package app.callback

import android.content.Context
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ProcessUtils

/** Facts of the running process and its network, for the report headers. */
object SystemInfo {
    /** The current process name, or null when it cannot be read. */
    @JvmStatic
    fun getProcessName(): String? = ProcessUtils.getCurrentProcessName().ifEmpty { null }

    /**
     * context is not read; the utility library finds the network type by itself.
     */
    @JvmStatic
    fun getNetworkType(context: Context): NetworkUtils.NetworkType = NetworkUtils.getNetworkType()
}
