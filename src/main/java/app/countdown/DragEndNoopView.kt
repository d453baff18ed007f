/*
 * Shared no-op drag-end handler that FloatCallbackBinder registers, ignoring the view.
 */
package app.countdown

import android.view.View

internal class DragEndNoopView : (View) -> Unit {
    override fun invoke(view: View) {}

    companion object {
        val SHARED = DragEndNoopView()
    }
}
