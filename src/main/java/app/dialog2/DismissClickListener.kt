/*
 * Dismisses the InfoDialog on click; the kind value does not change the outcome.
 */
package app.dialog2

import android.view.View

class DismissClickListener(
    val dialog: InfoDialog,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
