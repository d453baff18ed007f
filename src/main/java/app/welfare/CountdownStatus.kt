package app.welfare

/**
 * State of the treasure-box countdown: counting down, counting down after the box was opened,
 * and ready to open. The ordinal picks the screen in TreasureBoxDialog.
 */
enum class CountdownStatus {
    /**
     * The ordinal picks the screen, so reordering these changes which screen is shown.
     */
    Wait,
    WaitButJL,
    CanGet
}
