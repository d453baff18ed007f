package crop

/**
 * Follows a drag of the crop screen's rotate or scale wheel.
 */
interface ScrollListener {
    /**
     * A drag is bracketed by onScrollStart and onScrollEnd, with onScroll calls between.
     */
    fun onScrollStart()

    fun onScroll(delta: Float)

    fun onScrollEnd()
}
