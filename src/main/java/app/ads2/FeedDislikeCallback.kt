/*
 * Handles the feed ad's dislike menu. Only a selection clears the container and reports the close
 * to the AdLoader's callback; showing or cancelling the menu does nothing.
 */
package app.ads2

import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.TTAdDislike

// 广告关闭按钮回调
class FeedDislikeCallback(private val container: FrameLayout, private val owner: AdLoader) : TTAdDislike.DislikeInteractionCallback {
    override fun onShow() {

    }

    override fun onSelected(
        position: Int,
        value: String,
        enforce: Boolean
    ) {
        container.removeAllViews()
        owner.callback?.onClose()
    }

    override fun onCancel() {

    }
}
