package app.helper

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.promo.DeviceIdService

/**
 * 规则span
 */
class RuleLinkSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        val context= widget.context
       DeviceIdService.openWebPage(context,24,"6","活动规则")
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Keeps the span's colour but drops the underline.
        ds.isUnderlineText = false
    }
}
