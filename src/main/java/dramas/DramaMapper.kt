/*
 * Two static functions build LinkItem rows, one from a DJXDrama and one from a NovStory, each
 * tagged with its ContentType and keeping the record in source.
 */
package dramas

import ads.ContentType
import app.remote.LinkItem
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.nov.api.model.NovStory

/**
 * Turns a drama or a novel into the row the lists show; the row keeps the record as its source.
 */
class DramaMapper {
    companion object {
        @JvmStatic
        fun mapDrama(mapper: DramaMapper, drama: DJXDrama): LinkItem {
            // The fourth text is built from the drama's index and total.
            val item = LinkItem(drama.coverImage, drama.title, drama.type,
                androidx.fragment.app.e.n(drama.index, drama.total, "\u5df2\u770b\u81f3", "/", "\u96c6"))
            item.contentType = ContentType.DJ
            item.totalEpisodes = drama.total
            // A null drama type becomes an empty category, though the constructor still receives
            // it as is.
            item.categoryName = drama.type ?: ""
            item.source = drama
            return item
        }

        @JvmStatic
        fun mapStory(mapper: DramaMapper, story: NovStory): LinkItem {
            val item = LinkItem(story.coverImage, story.title, story.desc, story.categoryName)
            item.contentType = ContentType.Story
            item.author = story.author
            item.chapterCount = story.total
            item.source = story
            return item
        }
    }
}
