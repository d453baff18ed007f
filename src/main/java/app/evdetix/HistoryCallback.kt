package app.evdetix

import ads.ContentType

/** Told by a continue-watch page when its content tab (drama or novel) changes. */
interface HistoryCallback {
    /**
     * Called when the selected tab changes, with the newly chosen content type.
     */
    fun onTypeSelected(type: ContentType)
}
