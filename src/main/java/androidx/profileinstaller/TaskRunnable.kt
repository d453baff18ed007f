/*
 * Runs one deferred action chosen by type, with target as the receiver, value as an integer input
 * and argument as an extra input, each cast to what that type expects. Types 0, 2, 3 and 4 hand
 * target, value and argument to a method of the target's class. Type 1 runs a blocking countdown,
 * and type 5 requests the favorites list. Any other type, including the 6 set by the first
 * constructor, queries the single id value.
 */
package androidx.profileinstaller

import android.view.View
import app.callback3.CallbackRouter
import app.welfare.WelfarePresenter
import ads.AdRepositoryUtils
import ads.AppConfig
import ads.DramaServiceCallback
import com.bytedance.sdk.djx.DJXSdk
import com.ss.ttvideoengine.TTVideoEngineImpl
import com.ss.ttvideoengine.preRender.PreRenderController
import com.ss.ttvideoengine.strategy.preload.PreloadSync
import com.ss.ttvideoengine.utils.Error
import download.fetch.FavoriteCallback
import java.time.Duration
import java.time.LocalDateTime

class TaskRunnable : Runnable {
    @JvmField
    val type: Int
    @JvmField
    val value: Int
    @JvmField
    val target: Any?
    @JvmField
    val argument: Any?

    constructor(value: Int, target: AppConfig, argument: FavoriteCallback) {
        // Type 6 reaches the else branch of run, which wraps value in a one-element id list for
        // the query.
        type = 6
        this.value = value
        this.target = target
        this.argument = argument
    }

    /**
     * Differs from the next constructor only in parameter order, so callers can pass target,
     * argument and value in either order.
     */
    constructor(target: Any?, value: Int, argument: Any?, type: Int) {
        this.type = type
        this.target = target
        this.value = value
        this.argument = argument
    }

    constructor(target: Any?, argument: Any?, value: Int, type: Int) {
        this.type = type
        this.target = target
        this.argument = argument
        this.value = value
    }

    override fun run() {
        when (type) {
            0 -> {
                // The writer's result report, which the library keeps private.
                DeviceProfileWriter::class.java.getDeclaredMethod("result", Int::class.java, Any::class.java)
                    .apply { isAccessible = true }.invoke(target as DeviceProfileWriter, value, argument)
            }
            1 -> {
                //倒计时，每秒刷新一次 时:分:秒
                val viewModel = target as WelfarePresenter
                // Sleeps one second per tick, so the running thread is blocked until the countdown
                // ends or is stopped.
                while (true) {
                    // The stop flag is checked at the start of each tick, before any new text is
                    // posted.
                    if (viewModel.stopped) {
                        viewModel.countdownRunning = false
                        viewModel.countdownText.postValue("")
                        return
                    }
                    val now = LocalDateTime.now()
                    val duration = Duration.between(argument as LocalDateTime, now)
                    // value is the total hour count measured from the start time in argument. For
                    // example, value 2 and 30 min 10 s elapsed give hours 2-0-1=1, minutes
                    // 60-30-1=29 and seconds 60-10-1=49, which is shown as 01:29:49; value 0 keeps
                    // hours at 0.
                    val hours = if (value == 0) 0L else value - duration.toHours() - 1L
                    val minutes = 60L - duration.toMinutes() % 60L - 1L
                    val seconds = 60L - duration.seconds % 60L - 1L
                    // Negative hours mean the whole window has already passed, so the countdown
                    // clears its text and ends without a final tick.
                    if (hours < 0L) {
                        viewModel.countdownRunning = false
                        viewModel.countdownText.postValue("")
                        return
                    }
                    // Reaching 00:00:00 leaves the loop for the same cleanup as a stop.
                    if (hours == 0L && minutes == 0L && seconds == 0L) {
                        break
                    }
                    val text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                    viewModel.countdownText.postValue(text)
                    Thread.sleep(1000L)
                }
                viewModel.countdownRunning = false
                viewModel.countdownText.postValue("")
            }
            2 -> {
                TTVideoEngineImpl.e(target as TTVideoEngineImpl, argument as View, value)
            }
            3 -> {
                PreRenderController.a(target as PreRenderController, value, argument as Error)
            }
            4 -> {
                PreloadSync.a(target as PreloadSync, value, argument as String)
            }
            5 -> {
                //短剧收藏列表，每页20条
                val callback = argument as CallbackRouter
                // Without a started SDK no request is made, and the callback gets an error with a
                // fixed message.
                if (!DJXSdk.isStartSuccess()) {
                    callback.onError("\u8fd8\u672a\u542f\u52a8\u77ed\u5267SDK")
                } else {
                    DJXSdk.service().getFavorList(value, 20, DramaServiceCallback(callback))
                }
            }
            else -> {
                val ids = ArrayList<Long>()
                ids.add(value.toLong())
                AdRepositoryUtils.queryByIds(ids, argument as FavoriteCallback)
            }
        }
    }
}
