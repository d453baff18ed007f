package adapter

/** A loaded interstitial ad of the mediation adapter; release frees it when its owner is destroyed. */
interface InterstitialLoader {
    /**
     * The owner calls this on destroy so the ad's resources go with it.
     */
    fun release()
}
