package app.countdown

import androidx.appcompat.app.AppCompatActivity
import com.lzf.easyfloat.EasyFloat

/**
 * An EasyFloat window known by its tag: the view once created, the activity it belongs to, and
 * whether it should be hidden. A visibility change asked for before the view exists is queued in
 * needsRefresh and applied by refresh when the window is created or shown.
 */
open class TagInfo {
    var floatTag = ""
    var floatView: android.view.View? = null
    lateinit var mActivity: AppCompatActivity
    var hidden = false
    var needsRefresh = false

    fun refresh() {
        // The flag is cleared first, so a view that is still missing sets it again.
        needsRefresh = false
        refreshVisibility()
    }

    fun refreshVisibility() {
        // Without a view EasyFloat is not called; the change waits for refresh.
        if (floatView == null) {
            needsRefresh = true
        } else if (hidden) {
            EasyFloat.hide(floatTag)
        } else {
            EasyFloat.show(floatTag)
        }
    }
}
