package app.ads2

/**
 * Told when a loaded ad is shown and when it is closed (AdLoader, EventHolder).
 */
interface CardCallback {
    fun onShow(ad: Any?)

    /**
     * Also called when a reward ad fails to load, with no ad shown.
     */
    fun onClose()
}
