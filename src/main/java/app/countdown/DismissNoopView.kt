/*
 * Shared do-nothing dismiss handler that FloatCallbackBinder registers for its window.
 */
package app.countdown

internal class DismissNoopView : () -> Unit {
    override fun invoke() {}

    companion object {
        val SHARED = DismissNoopView()
    }
}
