package adapter

/** A loaded banner ad of the mediation adapter; release frees it when its owner is destroyed. */
interface BannerLoader {
    /**
     * The owner calls this on destroy, so the ad's resources go with it.
     */
    fun release()
}
