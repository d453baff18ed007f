/*
 * Shared no-op show handler that FloatCallbackBinder registers for its window.
 */
package app.countdown

import android.view.View

internal class ShowNoopView : (View) -> Unit {
    override fun invoke(view: View) {}

    companion object {
        val SHARED = ShowNoopView()
    }
}
