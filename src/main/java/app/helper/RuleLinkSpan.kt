/*
 * A clickable text span that opens the in-app web page for the rules text when tapped.
 */
package app.helper

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.kq.bjmfdj.ui.setting.web.WebActivity

/**
 * 规则span
 */
class RuleLinkSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        val context= widget.context
       WebActivity.openWebPage(context,"6","活动规则")
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Turns off the underline that the superclass adds, while keeping its link colour.
        ds.isUnderlineText = false
    }
}
