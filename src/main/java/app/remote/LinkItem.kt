package app.remote

import ads.ContentType
import com.kq.bjmfdj.data.RecommendBean

/**
 * One row of a drama or novel list (history, favorites, search, theater's history bar, marquee
 * words): cover, title, subtitle and a tag such as the watch progress.
 */
class LinkItem(
    var imageUrl: String,
    var title: String,
    var subtitle: String,
    var tag: String
) {
    /**
     * Null until set; of sets it to DJ.
     */
    var contentType: ContentType? = null

    /** The record the row was made from, e.g. the DJXDrama. */
    var source: Any? = null

    /** Ticked in an edit list. */
    var checked = false

    /**
     * These default to empty or 0 in rows not made by of.
     */
    var categoryName = ""
    var totalEpisodes = 0
    var newResFlag = 0
    var countFlag = 0
    var author = ""
    var chapterCount = 0

    /** The theater list's badges: 1 when the drama is complete, and its serial status. */
    var finished = 0
    var status = 0

    companion object {
        /** A theater row from a category page's drama. */
        fun of(bean: RecommendBean) = LinkItem(bean.cover_image ?: "", bean.title ?: "", bean.desc ?: "", "").also {
            it.contentType = ContentType.DJ
            it.source = bean
            it.categoryName = bean.category_name ?: ""
            it.totalEpisodes = bean.total
            it.status = bean.status
        }
    }
}
