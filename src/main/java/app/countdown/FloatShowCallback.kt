/*
 * Runs each time the TagInfo window is shown, refreshing the host only when flagged.
 */
package app.countdown

import android.view.View

internal class FloatShowCallback(private val host: TagInfo) : (View) -> Unit {
    override fun invoke(view: View) {
        if (host.needsRefresh) {
            host.refresh()
        }
    }
}
