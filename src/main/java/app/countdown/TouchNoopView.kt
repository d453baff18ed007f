/*
 * Shared no-op touch handler that FloatCallbackBinder registers for its window.
 */
package app.countdown

import android.view.MotionEvent
import android.view.View

internal class TouchNoopView : (View, MotionEvent) -> Unit {
    override fun invoke(view: View, motionEvent: MotionEvent) {}

    companion object {
        val SHARED = TouchNoopView()
    }
}
