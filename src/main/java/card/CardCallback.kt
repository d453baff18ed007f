package card

/**
 * A card ad shown (with its data) or hidden.
 */
interface CardCallback {
    fun onBannerShow(data: Any?)
    fun onBannerHide()
}
