/*
 * Checks for internet connectivity up to three times, five minutes apart, and calls onReady once a
 * network with the internet capability is found. The loop stops early if the activity is gone or
 * destroyed. Either way it cancels the caller's scope before breaking.
 */
package app.helper

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import app.crash.util.CrashUtils
import app.metrics.MetricsTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class NetworkRetryTask(private val activity: Activity?, private val onReady: MetricsTask) {

    suspend fun run(scope: CoroutineScope) {
        // Checks happen at about 0, 5 and 10 minutes. The delay also follows the third check, so
        // the final log appears after about 15 minutes when no network comes up.
        for (i in 0 until 3) {
            if (activity == null || activity.isDestroyed) {
                // Cancelling the scope also cancels this coroutine if it runs in that scope; the
                // break ends the loop without waiting for that.
                scope.cancel()
                break
            }

            val manager = CrashUtils.getApplicationInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            // Connectivity counts only when an active network exists and reports the INTERNET
            // capability.
            val connected = if (activeNetwork != null) {
                manager.getNetworkCapabilities(activeNetwork)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                false
            }
            if (connected) {
                // Cancellation is cooperative, so the non-suspending onReady call below still runs
                // after cancel().
                scope.cancel()
                Log.i("zwt", "执行任务第$i 次，有网络了")
                onReady.invoke()
                break
            }

            Log.i("zwt", "执行任务第$i 次")
            // 每隔5分钟重试一次
            delay(300000L)
        }

        Log.i("zwt", "执行任务完成")
    }


}
