/*
 * Lazy initializer for RewardAdLoader.FACTORY; it fills both lateinit helpers with new AdLoader
 * and EventHolder objects.
 */
package app.dialog2

import app.ads2.AdLoader
import app.ads2.EventHolder

object ProviderFactory : Function0<RewardAdLoader> {
    override fun invoke(): RewardAdLoader {
        val loader = RewardAdLoader()
        loader.adManager = AdLoader()
        loader.adLoader = EventHolder()
        return loader
    }
}
