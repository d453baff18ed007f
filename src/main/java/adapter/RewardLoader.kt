package adapter

/** A loaded reward ad of the mediation adapter; release frees it when its owner is destroyed. */
interface RewardLoader {
    /**
     * Called on the owner's destroy, so the reward ad does not outlive it.
     */
    fun release()
}
