package app.login

/** Told when a result that was in use is let go. */
interface ResultReleaseListener {
    /**
     * key may be null; result is the released entry itself.
     */
    fun onReleased(key: InstallLogCollector?, result: CollectedResult)
}
