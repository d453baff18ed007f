package dialogs

import android.app.Dialog
import android.content.Context
import android.view.View

/**
 * A dialog that shows a banner ad in containerView, with its loading view (clLoading) shown and
 * hidden together with it (AdEventDispatcher's onBannerShow/onBannerHide).
 */
open class BannerHolder(context: Context) : Dialog(context) {
    /**
     * Starts null; it is the view that holds the banner.
     */
    var containerView: View? = null
}
