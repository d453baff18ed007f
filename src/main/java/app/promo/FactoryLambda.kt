/*
 * invoke builds a new object each time it is called, and index chooses which kind. Index 0 gives a
 * CountdownState. Any other index gives a PromoConfig preset with type JC, an EasyCountdown and
 * two tags. PromoConfig.configLazy calls configFactory once and casts the result to PromoConfig.
 */
package app.promo

import app.countdown.CountdownTagInfo
import app.countdown.EasyCountdown
import app.countdown.TagInfo

class FactoryLambda(
    val index: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (index) {
            0 -> CountdownState()
            else -> PromoConfig().apply {
                type = PromoType.JC
                adConfig = EasyCountdown()
                bannerTag = TagInfo().apply { floatTag = "GnEasyHB" }
                countdownTag = CountdownTagInfo().apply { floatTag = "GnEasyBXCountdown" }
            }
        }
    }

    companion object {
        val counterFactory = FactoryLambda(0)
        val configFactory = FactoryLambda(1)
    }
}
