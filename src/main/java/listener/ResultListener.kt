package listener

/** Takes the result of a request or a dialog. */
interface ResultListener : ads.RewardCallback {
    /**
     * Left abstract: each listener decides what the result, which may be null, means.
     */
    override fun accept(o: Any?)
}
