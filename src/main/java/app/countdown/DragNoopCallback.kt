/*
 * Shared no-op drag handler; FloatCallbackRegistrar registers it so move events are ignored.
 */
package app.countdown

import android.view.MotionEvent
import android.view.View

internal class DragNoopCallback : (View, MotionEvent) -> Unit {
    override fun invoke(view: View, event: MotionEvent) {}

    companion object {
        val SHARED = DragNoopCallback()
    }
}
