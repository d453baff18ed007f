package adapter

/** A loaded native ad of the mediation adapter; release frees it when its owner is destroyed. */
interface NativeLoader {
    /**
     * Called on the owner's destroy, so the loaded ad does not outlive it.
     */
    fun release()
}
