package app.net

import com.blankj.utilcode.util.NetworkUtils

/**
 * The report code of each network type, by ordinal: 1 wifi, 2 2g, 3 3g, 4 4g, 5 other mobile,
 * 0 none or ethernet.
 */
object NetworkTypeMapping {
    /**
     * Indexed by ordinal and sized to the enum; every type not set below stays 0. 5G and unknown
     * both map to 5.
     */
    @JvmField
    val mapping = IntArray(NetworkUtils.NetworkType.values().size).also {
        it[NetworkUtils.NetworkType.NETWORK_WIFI.ordinal] = 1
        it[NetworkUtils.NetworkType.NETWORK_2G.ordinal] = 2
        it[NetworkUtils.NetworkType.NETWORK_3G.ordinal] = 3
        it[NetworkUtils.NetworkType.NETWORK_4G.ordinal] = 4
        it[NetworkUtils.NetworkType.NETWORK_5G.ordinal] = 5
        it[NetworkUtils.NetworkType.NETWORK_UNKNOWN.ordinal] = 5
    }
}
