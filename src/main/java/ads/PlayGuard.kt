package ads

/**
 * Checked before the play screen is opened: it would finish at once without the drama SDK.
 */
object PlayGuard {
    /**
     * Asked fresh on each call, so a later SDK start is seen at once.
     */
    @JvmStatic
    fun canPlay(): Boolean = AdRepositoryUtils.isSdkReady()
}
