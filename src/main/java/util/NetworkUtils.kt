/*
 * Reports whether the active network is connected. The no-argument form asks about the running
 * Application.
 */
package util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network.
 */
object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(): Boolean = isNetworkAvailable(ResourceHelper.getApp())

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // A null manager or no active network counts as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
