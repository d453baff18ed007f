package dialog

/**
 * The two buttons of a confirm dialog.
 */
interface DialogAdListener {
    /**
     * Called for the confirming button; onNegativeClick for the other.
     */
    fun onPositiveClick(value: String)

    fun onNegativeClick(value: String)
}
