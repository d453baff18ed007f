/*
 * Supplies a new ProviderState with dramaType set to ContentType.DJ on each call.
 */
package app.ads.adapter

import ads.ContentType

object DefaultStateFactory : () -> ProviderState {
    override fun invoke(): ProviderState = ProviderState().apply {
        dramaType = ContentType.DJ
    }
}
