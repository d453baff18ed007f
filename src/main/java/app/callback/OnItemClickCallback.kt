package app.callback

import app.crash.util.AppUtils

/**
 * Row click of the play screen's speed list: SpeedListAdapter has already checked the row, so the
 * speed popup closes.
 */
class OnItemClickCallback {

    fun onCallback(speed: String) {
        AppUtils.speedPanel?.dismiss()
    }
}
