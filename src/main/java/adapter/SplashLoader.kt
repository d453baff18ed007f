package adapter

/** A loaded splash ad of the mediation adapter; release frees it when its owner is destroyed. */
interface SplashLoader {
    /**
     * Called on the owner's destroy, so the splash ad does not outlive it.
     */
    fun release()
}
