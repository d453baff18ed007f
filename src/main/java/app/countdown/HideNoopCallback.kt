/*
 * Shared no-op hide handler registered by FloatCallbackRegistrar.
 */
package app.countdown

import android.view.View

internal class HideNoopCallback : (View) -> Unit {
    override fun invoke(view: View) {}

    companion object {
        val SHARED = HideNoopCallback()
    }
}
