package app.welfare

/**
 * The welfare page's per-minute callback: kind 3 redraws the gold boost card's remaining time;
 * kind 4 only names the callback to remove. Callbacks of one presenter are equal, so the kind 4
 * one removes the kind 3 one that was added.
 */
class MinuteCallback(@JvmField val kind: Int, private val host: WelfarePresenter) : (Long) -> Unit {
    override fun invoke(minutes: Long) {
        if (kind == 3) {
            WelfarePresenter.updateGoldBoostHint(host)
        }
    }

    /**
     * Equality ignores kind, so removing with a kind 4 callback finds the kind 3 one. hashCode
     * follows the same host identity.
     */
    override fun equals(other: Any?): Boolean = other is MinuteCallback && other.host === host

    override fun hashCode(): Int = System.identityHashCode(host)
}
