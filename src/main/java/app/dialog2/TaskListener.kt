package app.dialog2

/**
 * Receives the two buttons of a task or result dialog; the argument is the button's label.
 */
interface TaskListener {
    /**
     * Both methods receive the tapped button's label text, not an index.
     */
    fun onPositiveClick(positive: String)

    fun onNegativeClick(negative: String)
}
