/*
 * Shared no-op drag handler that FloatCallbackBinder registers, so move events are ignored.
 */
package app.countdown

import android.view.MotionEvent
import android.view.View

internal class DragNoopView : (View, MotionEvent) -> Unit {
    override fun invoke(view: View, motionEvent: MotionEvent) {}

    companion object {
        val SHARED = DragNoopView()
    }
}
