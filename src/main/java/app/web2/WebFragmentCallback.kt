/*
 * Handles two kinds of updates for a WebFragment. Kind 0 shows or hides the fragment's loading
 * dialog according to a Boolean. Any other kind renders the first ProtocolEntity of a list as HTML
 * into the content text. The dialog is created lazily on the first show and kept on the fragment
 * for reuse. When the title matches one string resource, URL spans in the rendered text are
 * replaced by WebLinkSpan, so clicks go through that class instead of the default link handling.
 */
package app.web2

import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import androidx.core.text.HtmlCompat
import com.kq.bjmfdj.data.ProtocolEntity
import com.kq.bjmfdj.ui.setting.web.WebFragment
import app.dialog.LoadingDialog
import html.style.StyleTagHandler

class WebFragmentCallback(val fragment: WebFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(taskObj: Any?) {
        when (kind) {
            0 -> {
                val num = taskObj as Boolean
                if (num) {
                    // The dialog is created only on the first true value and then reused for later
                    // shows and dismissals.
                    if (fragment.loadingDialog == null) {
                        val act = fragment.requireActivity()
                        fragment.loadingDialog = LoadingDialog(act)
                    }
                    val dialog = fragment.loadingDialog
                    // It is shown only when not already showing, so repeated true values do not
                    // show it again.
                    if (dialog != null && !dialog.isShowing) {
                        val unibusDialog = fragment.loadingDialog
                        if (unibusDialog != null) {
                            unibusDialog.show()
                        }
                    }
                } else {
                    // A false value before any dialog exists does nothing.
                    val unibusDialog = fragment.loadingDialog
                    if (unibusDialog != null) {
                        unibusDialog.dismiss()
                    }
                }
            }
            else -> {
                val data = taskObj as List<*>?
                if (data == null || data.isEmpty()) return
                val item = data[0]
                // A null or empty list, or a first entry with null content, leaves the current
                // text unchanged. A first entry that is not a ProtocolEntity throws
                // ClassCastException.
                val html = (item as ProtocolEntity).content ?: return
                // Every "span" substring, including inside attributes or text, is renamed so
                // StyleTagHandler handles these tags instead of the built-in span parsing.
                var protocolContent = html.replace("span", "newSpan")
                var span = HtmlCompat.fromHtml(protocolContent, HtmlCompat.FROM_HTML_MODE_COMPACT, null, StyleTagHandler(fragment.requireContext()))
                val viewVar = fragment
                val bindingVar = viewVar.binding
                val textViewVar = bindingVar!!.contentText
                textViewVar.setText(span)
                val b = viewVar.binding!!
                // LinkMovementMethod makes the spans in the text respond to taps.
                b.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                val titleBinding = viewVar.binding!!
                // On the protocol page, links are replaced by spans handled in-app.
                if (TextUtils.equals(titleBinding.titleText.getText(), viewVar.getString(2131886710))) {
                    // Each replacement keeps the original link's start, end and flags, so only the
                    // click behavior changes.
                    val spannableString = span as Spannable
                    val items = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
                    for (urlSpan in items) {
                        val start = spannableString.getSpanStart(urlSpan)
                        val end = spannableString.getSpanEnd(urlSpan)
                        val flags = spannableString.getSpanFlags(urlSpan)
                        spannableString.removeSpan(urlSpan)
                        spannableString.setSpan(WebLinkSpan(viewVar, urlSpan.url), start, end, flags)
                    }
                    val binding = viewVar.binding!!
                    binding.contentText.text = span
                }
            }
        }
    }
}
