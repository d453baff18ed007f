/*
 * Handles clicks from AgreementDialog by action code. Codes 0 and 2 dismiss, and 1 dismisses and
 * then passes yes to res. Code 3 opens WebLauncher with 28 and "1", and any other code opens it
 * with "2".
 */
package app.dialog2

import android.view.View
import app.web.WebLauncher

class DialogClickListener3(
    val dialog: AgreementDialog,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> dialog.dismiss()
            1 -> {
                dialog.dismiss()
                dialog.res?.onPositiveClick(dialog.yes)
            }
            2 -> dialog.dismiss()
            3 -> {
                WebLauncher.open(dialog.context, 28, "1", null)
            }
            else -> {
                WebLauncher.open(dialog.context, 28, "2", null)
            }
        }
    }
}
