package app.welfare

/**
 * State of the meal subsidy: waiting for the next meal, waiting for tomorrow, the current meal
 * can be claimed, or the last missed meal can be claimed with a video. The ordinal picks the
 * button text in NorsaVikUpdater.
 */
enum class GetStatus {
    /**
     * The ordinal picks the button text, so reordering these changes the text shown.
     */
    Wait,
    WaitTomorrow,
    CanGetCur,
    CanGetLast
}
