/*
 * Shared no-op hide handler that FloatCallbackBinder registers for its window.
 */
package app.countdown

import android.view.View

internal class HideNoopView : (View) -> Unit {
    override fun invoke(view: View) {}

    companion object {
        val SHARED = HideNoopView()
    }
}
