package manager

/**
 * Player state that the welfare tab refreshes when it is shown. No player runs on the main
 * screen yet, so there is nothing to refresh.
 */
class PlayerState {
    /**
     * Does nothing, so calling it any number of times changes no state.
     */
    fun refresh() {
    }

    companion object {
        val instance = PlayerState()
    }
}
