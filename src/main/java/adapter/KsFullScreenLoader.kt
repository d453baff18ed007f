package adapter

import com.kwad.sdk.api.KsFullScreenVideoAd

/** The Kuaishou full-screen video ad the adapter loaded, dropped with its listener on destroy. */
class KsFullScreenLoader {
    /**
     * Null before a load and after destroy, so check it before showing.
     */
    @JvmField
    var fullScreenVideoAd: KsFullScreenVideoAd? = null
}
