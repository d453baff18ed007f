/*
 * Describes one metric event whose name, category, priority, value and interval list are all
 * chosen by an integer mode fixed at construction, and separately accumulates usage time in a
 * key-value store. The Long constructor delegates to mode 2 and then records a start time, which
 * mode 2 reports as its value. The Int constructor leaves the start time at 0 until a caller
 * assigns it. reportUsage does nothing until startTimeMillis is nonzero, and toJson passes the
 * whole object to AppUtils to serialize.
 */
package app.callback

import android.util.Log

import org.json.JSONObject

import app.storage.KeyValueStore
import app.crash.util.AppUtils

class AppUsageTracker : Metric {
    val mode: Int
    /** 起始时间（毫秒）；mode 0 时作为 api_time 写入参数。 */
    var startTimeMillis: Long = 0L

    constructor(mode: Int) {
        this.mode = mode
    }

    constructor(startTimeMillis: Long) : this(2) {
        this.startTimeMillis = startTimeMillis
    }


    // ===== Metric =====

    override val trackingList: List<Any?>
        get() = when (mode) {
            0 -> AppUtils.defaultTrackingList()
            1 -> AppUtils.defaultTrackingList()
            else -> AppUtils.defaultTrackingList()
        }

    /**
     * Only mode 0 adds keys and other modes leave params untouched; api_time stays 0 unless
     * startTimeMillis was assigned after the Int constructor.
     */
    override fun fillParams(params: JSONObject) {
        when (mode) {
            0 -> {
                params.put("api_name", "onEventV3")
                params.put("api_time", startTimeMillis)
            }
        }
    }

    override val eventName: String
        get() = when (mode) {
            0 -> "api_call"
            1 -> "db_delay_interval"
            else -> "sdk_init"
        }

    override val priority: Int
        get() = when (mode) {
            0 -> 7
            1 -> 23
            else -> 7
        }

    override fun toJson(): JSONObject = AppUtils.metricToJson(this)

    override val category: String
        get() = when (mode) {
            0 -> "data_statistics"
            1 -> "sdk_usage"
            else -> "sdk_usage"
        }

    override val intervals: List<Int>
        get() = when (mode) {
            0 -> emptyList()
            1 -> listOf(0, 1000, 10_000, 60_000, 300_000, 1_200_000, 3_600_000, 21_600_000)
            else -> emptyList()
        }

    override val value: Any
        get() = when (mode) {
            0 -> 1
            1 -> startTimeMillis
            else -> startTimeMillis
        }

    /**
     * 将本次使用时长（秒）累加到总时长并保存。
     */
    fun reportUsage() {
        // A zero start means nothing was recorded, so no time is added.
        if (startTimeMillis == 0L) return
        // Integer division truncates to whole seconds, so a start 2500 ms ago adds 2; that sum
        // goes to the running key and is copied with the save time to the tem_ keys.
        val totalSeconds = (System.currentTimeMillis() - startTimeMillis) / 1000
        val totalUsage = KeyValueStore.getInstance("").prefs.getLong("total_usage_ms", 0L)  + totalSeconds
        KeyValueStore.getInstance("").putLong("total_usage_ms", totalUsage)
        // 暂存总时长及保存时间
        KeyValueStore.getInstance("").putLong("tem_total_usage_ms", totalUsage)
        KeyValueStore.getInstance("").putLong("tem_total_usage_save_time", System.currentTimeMillis())
        val totalSecond = KeyValueStore.getInstance("").prefs.getLong("total_usage_ms", 0L)
        Log.d("tracker","AppUsageTracker --> totalSeconds: $totalSecond")
        // Splits the stored total into hours, minutes and seconds, so 3725 prints as 01:02:05.
        val totalTime2 = String.format(
            "%02d:%02d:%02d", totalSecond / 3600, totalSecond % 3600 / 60, totalSecond % 60
        )
        Log.i("tracker","AppUsageTracker --> 结束记录 用时 totalTime = $totalUsage $totalTime2" )
    }
}
