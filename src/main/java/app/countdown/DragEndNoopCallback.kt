/*
 * Shared no-op drag-end handler that FloatCallbackRegistrar passes to the builder.
 */
package app.countdown

import android.view.View

internal class DragEndNoopCallback : (View) -> Unit {
    override fun invoke(view: View) {}

    companion object {
        val SHARED = DragEndNoopCallback()
    }
}
