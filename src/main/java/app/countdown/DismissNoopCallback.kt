/*
 * Shared do-nothing dismiss handler, registered by FloatCallbackRegistrar.
 */
package app.countdown

internal class DismissNoopCallback : () -> Unit {
    override fun invoke() {}

    companion object {
        val SHARED = DismissNoopCallback()
    }
}
