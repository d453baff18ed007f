/*
 * Counts open activities in two fields and does its main work where the counts leave or return to
 * zero, which are the start and end of a visible session. The state it drives lives elsewhere:
 * GnApplication's usage tracker and activity references, the GnTimeCalcAndDone singleton and the
 * shared view model.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import com.kq.bjmfdj.GnApplication

import util.PrefsStore
import app.helper.CalendarHelper
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import com.kq.bjmfdj.api.GnTimeCalcAndDone
import app.crash.util.CrashUtils
import app.welfare.factory.AppConfig

import java.lang.ref.WeakReference
import java.time.LocalDateTime

/**
 * 通过 Activity 生命周期统计前后台切换：首个 Activity 启动时开始计时，
 * 全部停止时暂停计时、结束使用时长记录，并在允许时提交使用日志。
 */
class AppUsageTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Open-activity count whose 0-to-1 and 1-to-0 steps start and pause GnTimeCalcAndDone.
     */
    @JvmField var startedCount = 0
    /**
     * Moves in step with startedCount but drives usage timing and reporting; it counts even before
     * the agreement flag is set, so starts and stops stay balanced.
     */
    @JvmField var foregroundCount = 0
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        GnApplication.createdActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        val isInstalled = PrefsStore.getInstance("").prefs.getBoolean("preference_agreement_shown", false)
        if (isInstalled) {
            // Post-increment tests the old value: if A then B start, only A (0 to 1) records the
            // start time.
            if (foregroundCount++ == 0) {
                GnApplication.usageTracker.startTimeMillis = System.currentTimeMillis()
                Log.i("zwt", "AppUsageTracker --> 开始记录 startTime = ${GnApplication.usageTracker.startTimeMillis}")
            }
        } else {
            foregroundCount++
        }
        if (startedCount++ == 0) {
            GnTimeCalcAndDone.instance.start()
            AppConfig.instance
            val vm = ViewModelHolder.viewModel
            if (vm.isReady || vm.isLoading.value == true) {
                GoldTaskHelper.runIndexQuery(vm, 105)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        GnApplication.resumedActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // 空实现
    }

    override fun onActivityStopped(activity: Activity) {
        // Pre-decrement tests the new value, so only the stop that takes the count from 1 to 0
        // pauses the timer.
        if (--startedCount == 0) {
            GnTimeCalcAndDone.instance.pause()
            // 结果未使用
            LocalDateTime.now()
        }
        if (--foregroundCount == 0) {
            // Called on every drop to zero; the submit below also needs both preference flags.
            GnApplication.usageTracker.reportUsage()
            val isInstalled = PrefsStore.getInstance("").prefs.getBoolean("preference_agreement_shown", false)
            if (isInstalled) {
                val recodeInstall = PrefsStore.getInstance("").prefs.getBoolean("recode_install", false)
                if (recodeInstall) {
                    Log.i("zwt", "onActivityStopped -- addUseLog")
                    val map = CalendarHelper.collectDeviceInfo(CrashUtils.getApplicationInstance(), false)
                    ViewModelHolder.viewModel.submitMap(map, false)
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // 空实现
    }

    override fun onActivityDestroyed(activity: Activity) {
        // 空实现
    }
}
