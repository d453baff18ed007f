package app.web

import android.content.Context
import com.kq.bjmfdj.ui.setting.web.WebActivity

/**
 * Opens a rules/agreement page of the given type in WebActivity. The second argument the callers
 * pass (24, 28) does not change the page and is not read.
 */
object WebLauncher {
    /**
     * start and open behave the same, so either may be called.
     */
    @JvmStatic
    fun start(context: Context, flags: Int, type: String?, title: String?) {
        WebActivity.openWebPage(context, type, title)
    }

    @JvmStatic
    fun open(context: Context, flags: Int, type: String?, title: String?) {
        WebActivity.openWebPage(context, type, title)
    }
}
