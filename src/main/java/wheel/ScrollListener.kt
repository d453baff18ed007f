package wheel

/**
 * Hears the crop screen's scale wheel: a scale step, the crop's running animation stopped, and the
 * image fitted back into the crop bounds.
 */
interface ScrollListener {
    fun resetCropBounds()
    fun onScaleChanged(scale: Float)
    fun applyCrop()
}
