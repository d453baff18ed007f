package crop

/**
 * Follows a drag of the crop screen's rotate wheel.
 */
interface ScrollListener {
    fun onScrollStart()

    fun onScroll(delta: Float)

    fun onScrollEnd()
}
