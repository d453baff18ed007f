package mainui

/**
 * The float mode of the main screen; each tab sets its own (home DJPlay, theater and my JC,
 * welfare BX, story None).
 */
enum class DeviceMode {
    /**
     * The story tab's mode, and also the mode FloatManager starts in.
     */
    None,
    DJPlay,
    JC,
    BX
}
