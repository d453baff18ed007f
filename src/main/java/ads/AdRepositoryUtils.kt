package ads

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.kq.bjmfdj.base.BaseActivity

/**
 * Drama SDK access of the play and reader screens.
 */
class AdRepositoryUtils {
    /** The play screen's player host: its drama follows the player's events. */
    val host = ActionDialogFragment()

    /**
     * Throws ClassCastException if the host holds an activity that is not a BaseActivity.
     */
    var activity: BaseActivity?
        get() = host.activity as BaseActivity?
        set(value) { host.activity = value }

    /** The play screen's drama widget, while it is open. */
    var widget: IDJXWidget?
        get() = host.widget
        set(value) { host.widget = value }

    /** Runs once the widget is released on leaving the play screen. */
    var onRelease: (() -> Unit)? = null

    /** Asks for a drama's episode states (AppConfig.getEpisodesStatus). */
    var episodeCallback: ((DJXDrama) -> Unit)? = null

    /** The listener the play screen's widget reports its player events to. */
    fun dramaListener(): IDJXDramaListener = DramaListener(host)

    /** The listener that unlocks the play screen's locked episodes with a reward ad. */
    fun unlockListener(): IDJXDramaUnlockListener = DramaUnlockListener(host)

    companion object {
        /** True once the drama SDK has started; without it no drama widget can be made. */
        @JvmStatic
        fun isSdkReady(): Boolean = DJXSdk.isStartSuccess()

        /** The dramas of the ids, from the drama SDK, or its error text. */
        @JvmStatic
        fun queryByIds(ids: List<Long>, callback: ListLoadCallback) {
            DJXSdk.service().queryByIds(ids, object : IDJXService.IDJXCallback<List<DJXDrama>> {
                override fun onSuccess(data: List<DJXDrama>?, others: DJXOthers?) {
                    // A null list arrives as an empty one, so callers need no null check.
                    callback.onSuccess(data ?: ArrayList<DJXDrama>())
                }

                override fun onError(error: DJXError) {
                    // Only the message is passed on, and the error code is dropped.
                    callback.onError(error.msg)
                }
            })
        }
    }
}
