package app.evdetix

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.remote.LinkItem
import androidx.viewpager.widget.ViewPager
import com.kq.bjmfdj.R
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageListAdapter
import com.luck.picture.lib.PictureSelectorPreviewWeChatStyleActivity
import com.luck.picture.lib.adapter.PictureWeChatPreviewGalleryAdapter
import com.luck.picture.lib.config.PictureConfig

/**
 * Type 0 expects a ContinuePageListAdapter with a LinkItem; any other type expects the gallery
 * adapter with its thumbnail's view holder as data.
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
        val contentHolder = data as RecyclerView.ViewHolder
        // A negative adapter position means the holder is no longer bound, so the tap is
        // ignored.
        if (contentHolder.adapterPosition >= 0) {
            val adapterPosition = contentHolder.adapterPosition
            val mediaInfo = adapter.getItem(position)
            val activity = contentHolder.itemView.context as PictureSelectorPreviewWeChatStyleActivity
            val mediaPager = activity.findViewById<ViewPager>(R.id.preview_pager)
            if (mediaPager != null && mediaInfo != null) {
                // Outside the bottom preview, the pager index comes from the media item's
                // position, which counts from 1; otherwise the thumbnail's own position is used.
                val bottomPreview = activity.intent.getBooleanExtra(PictureConfig.EXTRA_BOTTOM_PREVIEW, false)
                mediaPager.currentItem = if (!bottomPreview) mediaInfo.position - 1 else adapterPosition
            }
        }
    }
}
