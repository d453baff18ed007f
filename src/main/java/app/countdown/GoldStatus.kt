package app.countdown

/**
 * State of the gold-while-watching float. The ordinal picks the float's look in EasyCountdown.
 */
enum class GoldStatus {
    /**
     * Reordering the constants changes their ordinals and so the look each state picks.
     */
    ING,
    CAN_GET,
    OVER,
    NO_LOGIN,
    CAN_GET_BUT_NOT_TIMING
}
