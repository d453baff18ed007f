package app.web

import android.content.Context
import com.kq.bjmfdj.ui.setting.web.WebActivity

/**
 * Opens a rules page of the given type in WebActivity; the second argument the callers pass does
 * not change the page and is not read.
 */
object WebPageHelper {
    /**
     * Behaves as WebLauncher.start and WebLauncher.open do.
     */
    @JvmStatic
    fun openWeb(context: Context, flags: Int, type: String?, title: String?) {
        WebActivity.openWebPage(context, type, title)
    }
}
