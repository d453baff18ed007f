package app.callback

import ads.AppConfig
import app.crash.util.AppUtils

/**
 * Row click of the play screen's speed list: SpeedListAdapter has already checked the row, so the
 * play screen's widget takes the speed and the speed popup closes.
 */
class OnItemClickCallback {

    fun onCallback(speed: String) {
        // toFloat throws on text that is not a number; a null widget skips the speed but still
        // closes the popup.
        AppConfig.lazyInstance.readerConfigHolder.widget?.setSpeed(speed.toFloat())
        AppUtils.speedPanel?.dismiss()
    }
}
