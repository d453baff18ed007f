package dialog

/**
 * The two buttons of a dialog; the argument is the button's label.
 */
interface DialogActionListener {
    /**
     * Called for the confirming button; onNegative for the other.
     */
    fun onPositive(positive: String)

    fun onNegative(negative: String)
}
