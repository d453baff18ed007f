package com.kq.bjmfdj.data

import android.app.Activity
import android.util.Log
import app.helper.NetworkRetryTask
import app.metrics.MetricsTask
import app.storage.KeyValueStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/*
 * GnThePostViewModel's retry of the usage report, written as an extension so callers still call
 * viewModel.scheduleTemUsageCheck(activity); out of the build until MetricsTask (device info, user
 * database) is.
 */

//临时累计时长超过24小时则清除记录，否则启动重试
fun GnThePostViewModel.scheduleTemUsageCheck(activity: Activity) {
    val store = KeyValueStore.getInstance("")
    // A stored value of 0, or a missing key, means no usage is recorded, so nothing is checked
    // or retried.
    if (store.prefs.getLong("tem_total_usage_ms", 0L) == 0L) return
    Log.i("zwt", "scheduleNextRetry --> getTemTotalUsage =  ${store.prefs.getLong("tem_total_usage_ms", 0L)} --")
    // Whole hours, truncated; abs makes a save time in the future count the same as one in the
    // past. Example: 90,000,000 ms / 3,600,000 = 25 hours, so the record is cleared;
    // 86,400,000 ms gives 24 hours and is retried.
    val timeDiff = abs(store.prefs.getLong("tem_total_usage_save_time", 0L) - System.currentTimeMillis()) / (1000 * 60 * 60)
    // Exactly 24 whole hours still counts as within range and triggers the retry.
    if (timeDiff <= 24L) {
        // The retry runs in GlobalScope, so it outlives this view model and the activity it is
        // handed.
        MetricsTask(2, this@scheduleTemUsageCheck, activity).run {
            // 重试逻辑
            GlobalScope.launch { NetworkRetryTask(activity, this@run) }.start()
        }
    } else {
        // This branch is also reached when the save time is missing. It then reads as 0, the
        // difference spans the whole epoch, and the record is cleared.
        Log.i("zwt", "-- 超过24小时 --")
        // Both keys are removed together, so the next call stops at the zero check.
        store.remove("tem_total_usage_ms")
        store.remove("tem_total_usage_save_time")
    }
}
