package ads

import androidx.fragment.app.DialogFragment
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.model.DJXDrama
import com.kq.bjmfdj.gnsdk.GnBannerView

/**
 * A dialog that plays a drama in the SDK's widget, with a banner under it. DramaListener,
 * DrawVideoListener and DramaUnlockListener report the player's events to it.
 */
class ActionDialogFragment : DialogFragment() {

    /** The drama playing, kept up to date from the player's events. */
    @JvmField
    var drama = DJXDrama()
    var widget: IDJXWidget? = null
    var bannerView: GnBannerView? = null

    /** Hears the drama id and its free-episode count once an unlock ends well. */
    var unlockCallback: ((Long, Int) -> Unit)? = null

    companion object {
        /**
         * Copies the episode the event names into drama. False when the event carries no episode
         * index, and drama is then left as it was.
         */
        @JvmStatic
        fun updateDrama(host: ActionDialogFragment, drama: DJXDrama, data: Map<*, *>?): Boolean {
            val index = data?.get("index")?.toString()?.toIntOrNull() ?: return false
            drama.index = index
            data["total"]?.toString()?.toIntOrNull()?.let { drama.total = it }
            return true
        }

        /** Closes the dialog while it is shown. */
        @JvmStatic
        fun dismissIfNeeded(host: ActionDialogFragment, drama: DJXDrama) {
            if (host.isAdded) {
                host.dismissAllowingStateLoss()
            }
        }
    }
}
