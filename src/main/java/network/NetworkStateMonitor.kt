/*
 * Watches connectivity changes and, on each change, posts a CallbackEvent to the handler of every
 * subscriber's dispatcher. The constructor registers either a network callback with
 * ConnectivityManager or, if that service is missing, a CONNECTIVITY_ACTION broadcast receiver.
 * unregister clears the subscribers and removes whichever registration was made. The subscriber
 * set is guarded by one lock, shared by notification and unregistration.
 */
package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import app.crypto.SdkUtils
import app.events.CallbackEvent
import app.fetch.SubscriberHolder
import com.bumptech.glide.manager.r_2

class NetworkStateMonitor(private val context: Context) {
    private val lock = Any()
    private val subscribers = HashSet<SubscriberHolder>()
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each broadcast, whatever its contents, notifies every current subscriber.
            notifySubscribers(this@NetworkStateMonitor)
        }
    }
    private var networkCallback: r_2? = null
    /**
     * Set only after registerReceiver succeeds, so unregister calls unregisterReceiver only for a
     * receiver that was actually registered.
     */
    private var registered = false

    init {
        val sdkInt = Build.VERSION.SDK_INT

        if (connectivityManager != null) {
            // Adding several transport types matches a network that has any one of them.
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                .build()
            val callback = r_2(1, this)
            // The callback is kept so that unregister can remove the same object.
            networkCallback = callback
            connectivityManager.registerNetworkCallback(request, callback)
        } else {
            // Without a ConnectivityManager fall back to the connectivity broadcast
            try {
                // From API 33 the three-argument registerReceiver overload is used, which takes a
                // flags value.
                if (sdkInt >= 33) {
                    context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), 2)
                } else {
                    context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                }
                registered = true
            } catch (e: Exception) {
            }
        }
    }

    fun isNetworkAvailable(): Boolean = with(SdkUtils) { context.isNetworkConnected() }

    fun unregister() {
        synchronized(lock) {
            // Subscribers are cleared under the lock, so a notification running at the same time
            // cannot post to them after this returns.
            subscribers.clear()
            if (registered) {
                try {
                    context.unregisterReceiver(networkReceiver)
                } catch (e: Exception) {
                }
            }
            val connectivityManager = this.connectivityManager
            if (connectivityManager != null) {
                val callback = this.networkCallback
                if (callback != null) {
                    // Only a callback that was actually created is unregistered; the broadcast
                    // fallback leaves networkCallback null.
                    connectivityManager.unregisterNetworkCallback(callback)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun notifySubscribers(monitor: NetworkStateMonitor) {
            synchronized(monitor.lock) {
                for (subscriber in monitor.subscribers) {
                    val event = subscriber.dispatcher
                    // Each subscriber's work is posted to its handler rather than run inline, so
                    // the lock is held only while the posts are queued.
                    event.handler.post(CallbackEvent(2, event))
                }
            }
        }
    }
}
