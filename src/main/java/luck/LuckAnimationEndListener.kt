package luck

/**
 * The treasure grid's end listener (TreasureView.setLuckAnimationEndListener); the grid reads the
 * fragment it belongs to as the DispatchHandler's delegate.
 */
interface LuckAnimationEndListener {
    /** The grid's spin stopped on the last prize drawn. */
    fun onLuckAnimationEnd()
}
