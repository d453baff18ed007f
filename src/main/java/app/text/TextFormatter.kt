package app.text

import android.widget.TextView

/**
 * String.format into a TextView: the first count arguments fill format. label names the call
 * for the logs of the format helpers and is not shown.
 */
object TextFormatter {
    @JvmStatic
    fun setFormattedText(args: Array<out Any?>, count: Int, format: String, label: String, view: TextView) {
        // Only the first count args are used. A count above args.size pads with nulls, which
        // format prints as "null".
        view.text = String.format(format, *args.copyOf(count))
    }
}
