package ads

/**
 * The play screen's placeholder callback (AppUtils.playCallback while GnDJPlayActivity is open):
 * running it does nothing.
 */
class EmptyCallback(val kind: Int) : () -> Unit {
    /**
     * Every kind behaves the same way: invoking never has an effect.
     */
    override fun invoke() {
    }
}
