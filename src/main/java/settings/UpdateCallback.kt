package settings

/**
 * Told when the settings screen's state has changed.
 */
interface UpdateCallback {
    /**
     * Carries no details, so implementers reread the settings state to redraw.
     */
    fun onUpdate()
}
