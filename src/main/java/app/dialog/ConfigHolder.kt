/*
 * Sends a click to one ContentDialog handler chosen by type: 0 is title, 3 is skip, and any other
 * type is close.
 */
package app.dialog

import android.view.View

class ConfigHolder(
    private val owner: ContentDialog,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {

        when (type) {
            0 -> owner.handleTitleClick()
            3 -> owner.handleSkipClick()
            else -> owner.handleCloseClick()
        }

    }
}
