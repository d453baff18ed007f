package app.evdetix

/** Which list a continue-watch page shows: the watch history or the followed dramas. */
enum class HistoryMode {
    /**
     * Declaration order sets the ordinals: History is 0, Favorite 1.
     */
    History,
    Favorite
}
