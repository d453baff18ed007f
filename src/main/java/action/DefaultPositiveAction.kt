package action

/** The positive action of a message dialog that needs nothing else done (the dialog closes itself). */
class DefaultPositiveAction private constructor() : () -> Unit {
    /**
     * Does nothing, because the dialog closes itself and no more is needed.
     */
    override fun invoke() {}

    /**
     * One shared instance serves every dialog, since it holds no state.
     */
    companion object {
        @JvmField
        val instance = DefaultPositiveAction()
    }
}
