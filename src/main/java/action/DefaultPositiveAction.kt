package action

/** The positive action of a message dialog that needs nothing else done. */
class DefaultPositiveAction private constructor() {
    companion object {
        @JvmField
        val instance = DefaultPositiveAction()
    }
}
