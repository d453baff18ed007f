package com.kq.bjmfdj.utils.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.ui.observer.ObserverAction
import java.util.Observable

/**
 * Watches the default network and tells its observers, with an ObserverAction, each time it
 * becomes available or is lost.
 */
class NetMonitor : Observable() {
    private var registered = false

    /** Registers once; later calls do nothing. */
    fun init(context: Context) {
        if (registered) return
        // Without the service it returns before marking itself registered, so a later call tries
        // again.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return
        // Without a handler the callbacks arrive on the connectivity thread, so observers are
        // called off the main thread.
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = notifyState(true)

            override fun onLost(network: Network) = notifyState(false)
        })
        registered = true
    }

    private fun notifyState(available: Boolean) {
        // Without setChanged, notifyObservers does nothing.
        setChanged()
        notifyObservers(ObserverAction(available))
    }

    companion object {
        private val instance = NetMonitor()

        @JvmStatic
        fun getInstance(): NetMonitor = instance
    }
}
