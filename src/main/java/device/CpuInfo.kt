package device

import android.widget.TextView

/**
 * Text of the privacy dialog.
 */
object CpuInfo {
    /** Shows the formatted agreement text in the view. */
    @JvmStatic
    fun applyText(view: TextView, text: String) {
        view.text = text
    }
}
