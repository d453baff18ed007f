package app.helper

import android.content.Context

/**
 * dp/px conversions and the status bar's height.
 */
object ScreenUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    /** Height of the system status bar in px, 0 when the system names none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's own dimen; 0 means it names none.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
