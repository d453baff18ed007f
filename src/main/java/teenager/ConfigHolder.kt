package teenager

import ads.AppConfig
import app.remote.LinkItem
import com.bytedance.sdk.nov.api.model.NovStory

/**
 * The teenager story list's item-click holder, handed to TeenagerListAdapter; the clicks
 * themselves go through DispatchClickListener, which hands the clicked row here.
 */
object ConfigHolder {
    /** Opens the row's story in the novel reader. */
    operator fun invoke(item: LinkItem) {
        // Rows here must carry a NovStory source, because any other type throws
        // ClassCastException.
        AppConfig.lazyInstance.openReader(item.source as NovStory)
    }
}
