/*
 * Relays drama-player events from the DJX SDK to the app's shared playback state. TimeTracker is
 * paused or resumed, and the float helper in NetUtils2.floatHelper, when present, is switched,
 * paused or restarted. The host dialog's banner is reloaded, and each played episode is posted as
 * watch history through ViewModelHolder.viewModel. Every handler null-checks floatHelper before
 * touching it.
 */
package ads

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.kq.bjmfdj.data.PostDramaHistoryInfo
import com.kq.bjmfdj.gnsdk.GnBannerView
import app.tasks.NetUtils2
import app.remote.ViewModelHolder

class DramaListener(private val host: ActionDialogFragment) : IDJXDramaListener(){

    override fun onDJXPageChange(position: Int, data: MutableMap<String, Any>?) {

        if (data != null) {
            if (data.size > 0) {
                // A non-empty map means a real episode. A missing or non-numeric index, or
                // unlock_index below, makes toInt throw NumberFormatException, because a null
                // value stringifies as "null".
                val index = data["index"].toString().toInt()


                val dialog = host
                var bottomSdkDialogFragment: GnBannerView? = dialog.bannerView
                if (bottomSdkDialogFragment != null) {
                    // The banner reloads only when ads are enabled and mCloseAd is set;
                    // NativeAdInteractionListener clears mCloseAd once an ad renders.
                    if (bottomSdkDialogFragment.adEnabled && bottomSdkDialogFragment.mCloseAd) {
                        bottomSdkDialogFragment.loadAd()
                    }
                }

                TimeTracker.getInstance().resume()
                val floatInfo = NetUtils2.floatHelper
                if (floatInfo != null) {
                    val unlockIndex = data["unlock_index"].toString().toInt()
                    floatInfo.switchEpisode(index, false)
                }
            } else {
                // An empty map pauses tracking and passes the page position, not an episode index,
                // to switchEpisode with true.
                TimeTracker.getInstance().pause()
                if (host.drama.getId() != 0L) {
                    ActionDialogFragment.dismissIfNeeded(host, host.drama)
                }
                val floatInfo = NetUtils2.floatHelper
                if (floatInfo != null) {
                    floatInfo.switchEpisode(position, true)
                }
            }
        }

        super.onDJXPageChange(position, data)
    }

    override fun onDJXVideoCompletion(data: MutableMap<String, Any>?) {
        super.onDJXVideoCompletion(data)
        val floatInfo = NetUtils2.floatHelper
        if (floatInfo != null) {
            val loader = floatInfo.controller
            // Cancels any running load job, skipping a null one, and clears the loading flag.
            loader.loadJob?.cancel()
            loader.loading = false
        }
    }

    override fun onDJXVideoContinue(data: MutableMap<String, Any>?) {
        super.onDJXVideoContinue(data)

        TimeTracker.getInstance().resume()
        ActionDialogFragment.updateDrama(host, host.drama, data)
        val floatInfo = NetUtils2.floatHelper
        if (floatInfo != null) {
            val vm1 = floatInfo.controller
            vm1.paused = false
            vm1.floatInfo.resume()
            PlayViewModel.startLoad(vm1)
        }
    }

    override fun onDJXVideoPause(data: MutableMap<String, Any>?) {
        super.onDJXVideoPause(data)
        TimeTracker.getInstance().pause()
        if (data != null) {
            if (ActionDialogFragment.updateDrama(host, host.drama, data)) {
                ActionDialogFragment.dismissIfNeeded(host, host.drama)
            }
        }
        val floatInfo = NetUtils2.floatHelper
        if (floatInfo != null) {
            floatInfo.onVideoPause()
        }
    }

    override fun onDJXVideoPlay(data: MutableMap<String, Any>?) {

        TimeTracker.getInstance().resume()
        val floatInfo = NetUtils2.floatHelper
        if (floatInfo != null) {
            val a = floatInfo.controller
            a.paused=false
            PlayViewModel.startLoad(a)
            // currentEpisode is reset to 0 only after startLoad, so startLoad still sees the
            // previous value.
            a.currentEpisode=0
        }
        ActionDialogFragment.updateDrama(host, host.drama, data)
        val widget = host.widget
        if (widget != null && data != null) {
            val dbManager = DramaRepository.getInstance()
            val index = dbManager.find(host.drama.getId()).index
            val now = data["index"].toString().toInt()
            // When the stored index for this drama equals the episode now playing, playback
            // restarts at position 0.
            if (index == now) {
                widget.seekTo(0L)
            }
        }


        if (data != null) {

            val request = PostDramaHistoryInfo()
            val vm = ViewModelHolder.viewModel

            // drama_id is parsed as Long and narrowed to Int, so ids above Int.MAX_VALUE wrap;
            // type is always sent as 1, while the SDK's type string goes to category_name.
            val drama_id = data["drama_id"].toString().toLong().toInt()
            val type1 = data["type"].toString()
            val title = data["title"].toString()
            val cover = data["cover_image"].toString()
            val index = data["index"].toString().toInt()
            val total = data["total"].toString().toInt()

            request.id = drama_id
            request.type = 1
            request.category_name = type1
            request.name = title
            request.icon = cover
            request.now_look = index
            request.total = total
            vm.loadDramaHistory(request)
        }
        super.onDJXVideoPlay(data)

    }

    override fun onDurationChange(dur: Long) {
    }


    override fun onRewardDialogShow(map: Map<String, Any>?) {
        super.onRewardDialogShow(map)
        if (map != null) {
            val floatInfo = NetUtils2.floatHelper

            if (floatInfo != null) {
                // Records the episode shown in the reward dialog on the controller.
                val index = map["index"].toString().toInt()
                floatInfo.controller.currentEpisode = index
            }

        }

    }



}
