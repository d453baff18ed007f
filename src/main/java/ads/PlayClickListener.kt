package ads

import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.crash.util.AppUtils
import app.data.DramaApi
import app.login.LoginCallback
import app.remote.ConfigHolder
import app.remote.ViewModelHolder
import app.remote.shortPlayLikeRequest
import com.kq.bjmfdj.R
import kotlinx.coroutines.launch

/**
 * The play screen's buttons (PlayViewModel, GnDJPlayActivity): kind 0 the drama text opens the
 * sheet on its synopsis tab, 1 the play-option row and 2 the play icon open it on the episode tab,
 * 3 likes the drama, 4 follows or unfollows it.
 */
class PlayClickListener(private val viewModel: PlayViewModel, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> viewModel.showEpisodeSheet(0)
            // Kinds 1 and 2 open the same episode tab.
            1, 2 -> viewModel.showEpisodeSheet(1)
            3 -> {
                val postViewModel = ViewModelHolder.postViewModel
                // Read once at the click, so the request names the drama shown at that moment.
                val dramaId = viewModel.playState.lower
                postViewModel.viewModelScope.launch {
                    // A reply without data changes nothing. For example, 12345 likes show as 1.2万,
                    // and the decimal mark follows the device locale.
                    AppUtils.catchFlowErrors(
                        AppUtils.requestFlowWithLoading(postViewModel, false, false) { shortPlayLikeRequest(it, dramaId) },
                        ConfigHolder.postErrorHandler
                    ).collect { response ->
                        val likes = response.data ?: return@collect
                        // Shown in units of ten thousand, as the drama detail shows it.
                        viewModel.activity?.findViewById<TextView>(R.id.tv_like_num)?.text =
                            String.format("%.1f万", likes.like_num.toDouble() / 10000.0)
                    }
                }
            }
            else -> {
                // Any kind other than 0 to 3 toggles the follow, and LoginCallback is given the
                // same requested state.
                val follow = !viewModel.isFollowed
                DramaApi.setFavorite(viewModel.playState.lower.toLong(), viewModel.playState.upper, follow,
                    LoginCallback(AppConfig.lazyInstance, follow))
            }
        }
    }
}
