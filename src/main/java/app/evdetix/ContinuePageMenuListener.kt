package app.evdetix

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.remote.LinkItem
import app.media.MediaViewHolder
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageListAdapter
import com.luck.picture.lib.PicturePreviewActivity
import com.luck.picture.lib.PictureSelectorPreviewWeChatStyleActivity
import com.luck.picture.lib.adapter.PictureWeChatPreviewGalleryAdapter

/**
 * Type 0 expects a ContinuePageListAdapter with a LinkItem; any other type expects the gallery
 * adapter with a MediaViewHolder as data.
 */
class ContinuePageMenuListener(
    private val adapter: RecyclerView.Adapter<*>, private val data: Any?, private val position: Int, private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (adapter as ContinuePageListAdapter).onItemClick(data as LinkItem, position)
            else -> onThumbnailClick(adapter as PictureWeChatPreviewGalleryAdapter, data, position)
        }
    }

    /**
     * 点击缩略图，切换预览页
     */
    private fun onThumbnailClick(adapter: PictureWeChatPreviewGalleryAdapter, data: Any?, position: Int) {
        val listener = adapter.f_3
        if (listener != null) {
            val contentHolder = data as MediaViewHolder
            // A negative adapter position means the holder is no longer bound, so the tap is
            // ignored.
            if (contentHolder.adapterPosition >= 0) {
                val adapterPosition = contentHolder.adapterPosition
                val mediaInfo = adapter.a(position)
                val activity: PicturePreviewActivity = listener.b as PictureSelectorPreviewWeChatStyleActivity
                val mediaPager = activity.H
                if (mediaPager != null && mediaInfo != null) {
                    // When J is false, the pager index comes from the media item's j value, which
                    // counts from 1; otherwise the thumbnail's own position is used.
                    mediaPager.currentItem = if (!activity.J) mediaInfo.j - 1 else adapterPosition
                }
            }
        }
    }
}
