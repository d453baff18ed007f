package com.bumptech.glide.manager

import android.net.ConnectivityManager
import android.net.Network
import network.NetworkStateMonitor

/**
 * The connectivity callback a monitor registers; kind 1 tells the NetworkStateMonitor in
 * [target] whenever a network comes or goes.
 */
class r_2(@JvmField val kind: Int, @JvmField val target: Any?) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        changed()
    }

    override fun onLost(network: Network) {
        changed()
    }

    private fun changed() {
        when (kind) {
            // Other kinds do nothing. The cast throws when target is not a NetworkStateMonitor.
            1 -> NetworkStateMonitor.notifySubscribers(target as NetworkStateMonitor)
        }
    }
}
