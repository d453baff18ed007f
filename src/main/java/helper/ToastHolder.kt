package helper

import android.widget.Toast

/** The one toast that is reused for the reward messages. */
object ToastHolder {
    /**
     * Makes the toast a static field that Java callers can read and replace.
     */
    @JvmField
    var toast: Toast? = null
}
