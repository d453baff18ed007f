package app.web2

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.kq.bjmfdj.ui.setting.web.WebActivity
import com.kq.bjmfdj.ui.setting.web.WebFragment

class WebLinkSpan(val fragment: WebFragment, val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (url.contains("http://\\\"\\\"")) {
            WebActivity.openWebPage(widget.context, "5")
        } else if (url.startsWith("http")) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            fragment.startActivity(intent)
        }
    }
}
