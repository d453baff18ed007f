package adapter

import com.kwad.sdk.api.KsInterstitialAd

/** The Kuaishou interstitial ad the adapter loaded, dropped with its listener on destroy. */
class KsInterstitialLoader {
    /**
     * Null before a load and after destroy, so check it before use.
     */
    @JvmField
    var interstitialAd: KsInterstitialAd? = null
}
