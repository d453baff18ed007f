/*
 * Groups app-wide helpers: logcat logging tagged by the caller's class, a centred Snackbar that
 * closes itself after a timeout, adding or showing fragments, and posting work to a background
 * coroutine scope or the main looper. One shared instance comes from lazyHolder, while the
 * companion functions need no instance. Posted work goes to Dispatchers.Default or the main
 * Handler, and nothing here cancels either.
 */
package ads

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import util.Strings
import app.crash.util.CrashUtils
import com.kq.bjmfdj.R
import com.google.android.material.snackbar.Snackbar
import com.kq.bjmfdj.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnalyticsLogger {

    /**
     * Makes fragment tags unique in showFragment; it grows by one for each add and is never reset
     * here.
     */
    var childCounter = 0

    val mainHandler = Handler(Looper.getMainLooper())
    val ioScope = CoroutineScope(Dispatchers.Default)
    val mainScope = lazy { CoroutineScope(Dispatchers.Main) }

    /** The coin sound (the player of ObjectFactory kind 4), prepared on first use. */
    val mediaPlayer: MediaPlayer by lazy { MediaPlayer.create(CrashUtils.getApplicationInstance(), R.raw.spring) }

    companion object {
        val lazyHolder = lazy { AnalyticsLogger() }
        @JvmStatic
        fun log(slog: String, obj: Any, isDebug: Boolean) {
            // A nested class or lambda named like a.B$1 logs under a.B, so inner code shares its
            // outer class's tag.
            var clsTag = obj.javaClass.name
            if (clsTag.contains("$")) {
                clsTag = clsTag.substringBefore("$")
            }
            if (isDebug) {
                Log.d(clsTag, Strings.joinFive("GnLog[", clsTag, "：", slog, "]"))
            } else {
                Log.w(clsTag, Strings.joinFive("GnLog[", clsTag, "：", slog, "]"))
            }
        }

        /**
         * Always logs at warning level.
         */
        fun warn(thiz: AnalyticsLogger, obj: Any, slog: String) {
            log(slog,obj,false)
        }

        /**
         * 在视图中央显示 Snackbar，duration 秒后关闭
         */
        fun showSnackbar(container: View, message: String, duration: Int) {
            // LENGTH_INDEFINITE leaves closing to the coroutine below, so any duration in seconds
            // works.
            val snackbar = Snackbar.make(container, message,
                Snackbar.LENGTH_INDEFINITE
            ) // 设置持续显示
            val snackbarView = snackbar.view

            val paint = TextPaint().apply {
                // The size is 15dp converted to pixels, for example 45px at density 3.
                textSize = 15 * container.resources.displayMetrics.density
            }
            val textWidth =  paint.measureText(message)
            // 计算最终宽度（文本宽度 + 水平内边距总和）
            val finalWidth = textWidth + 16 * 2 * container.resources.displayMetrics.density  // 左右各 16dp 内边距

            // 设置尺寸约束（使用 FrameLayout）
            val params = snackbarView.layoutParams as FrameLayout.LayoutParams
            params.apply {
                gravity = Gravity.CENTER
                // Margins are in raw pixels and are not scaled by density.
                topMargin = -380
                width = finalWidth.toInt()
            }
            snackbarView.layoutParams = params
            // 显示 Snackbar
            snackbar.show()

            // 使用协程延迟后手动关闭 Snackbar
            CoroutineScope(Dispatchers.Main).launch {
                // For example, a duration of 3 waits 3000ms, and a duration of 0 or less closes it
                // at once.
                delay((duration * 1000).toLong())  // 将 duration（秒）转换为毫秒
                snackbar.dismiss()  // 手动关闭 Snackbar
            }
        }
    }

    fun showFragment(base: BaseActivity, fragment: Fragment?, resId: Int) {
        if (fragment == null) return
        val fm = base.supportFragmentManager
        val transaction = fm.beginTransaction()
        // A fragment with no tag counts as not yet added and gets a tag such as x.Foo0fl. A tagged
        // fragment is only shown. Committing with state loss allowed avoids a throw after
        // onSaveInstanceState, but the change may be lost.
        if (fragment.tag == null) {
            transaction.add(resId, fragment,fragment.javaClass.name+(childCounter++)+"fl").show(fragment)
            transaction.commitAllowingStateLoss()
        } else {
            transaction.show(fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    fun gnLog(slog: String, obj: Any, isDebug: Boolean) {
        log(slog, obj, isDebug)
    }

    fun postOnIo(runnable: Runnable) {
        // Runs on the shared Default thread pool, not the main thread, so the runnable must not
        // touch views.
        ioScope.launch { runnable.run() }
    }

    fun postOnMain(runnable: Runnable) {
        // Runs after the main thread's queued work, even when it is called on the main thread.
        mainHandler.post(runnable)
    }
}
