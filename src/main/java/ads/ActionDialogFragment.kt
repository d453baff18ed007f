package ads

import android.app.Activity
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.model.DJXDrama
import com.kq.bjmfdj.gnsdk.GnBannerView

/**
 * The host of a drama widget (the play screen's, the home feed's): the screen it plays on, the
 * widget and its banner. DramaListener, DrawVideoListener and DramaUnlockListener report the
 * player's events to it.
 */
class ActionDialogFragment {

    /** The drama playing, kept up to date from the player's events. */
    @JvmField
    var drama = DJXDrama()
    /**
     * Null until the host is given a widget.
     */
    var widget: IDJXWidget? = null
    var bannerView: GnBannerView? = null

    /** The screen the widget plays on; an unlock's reward ad shows over it. */
    var activity: Activity? = null

    /** Hears the drama id and its free-episode count once an unlock ends well. */
    var unlockCallback: ((Long, Int) -> Unit)? = null

    companion object {
        /**
         * Copies the episode the event names into drama. False when the event carries no episode
         * index, and drama is then left as it was.
         */
        @JvmStatic
        fun updateDrama(host: ActionDialogFragment, drama: DJXDrama, data: Map<*, *>?): Boolean {
            // The index must parse as an int. "3" works, while "3.0" or a missing key returns
            // false.
            val index = data?.get("index")?.toString()?.toIntOrNull() ?: return false
            drama.index = index
            // A missing or unparsable total keeps the old total, and the index still counts.
            data["total"]?.toString()?.toIntOrNull()?.let { drama.total = it }
            return true
        }

        /** The host shows no dialog of its own (the widget plays on its screen): nothing to close. */
        @JvmStatic
        fun dismissIfNeeded(host: ActionDialogFragment, drama: DJXDrama) {
        }
    }
}
