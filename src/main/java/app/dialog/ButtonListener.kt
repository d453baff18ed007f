package app.dialog

import android.content.DialogInterface
import android.webkit.JsResult

/**
 * A dialog button; kind 1 is the ok button of a page's JavaScript alert, which completes the
 * alert's JsResult.
 */
class ButtonListener(@JvmField val kind: Int, @JvmField val target: Any?) : DialogInterface.OnClickListener {
    /**
     * Every kind casts target to JsResult; confirm lets the page's script go on past its alert.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        (target as JsResult).confirm()
    }
}
