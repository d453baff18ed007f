/*
 * Shared no-op touch handler that FloatCallbackRegistrar registers, so touch events do nothing.
 */
package app.countdown

import android.view.MotionEvent
import android.view.View

internal class TouchNoopCallback : (View, MotionEvent) -> Unit {
    override fun invoke(view: View, event: MotionEvent) {}

    companion object {
        val SHARED = TouchNoopCallback()
    }
}
