package app.remote

import ads.ContentType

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
    var contentType: ContentType? = null

    /** The record the row was made from, e.g. the DJXDrama. */
    var source: Any? = null

    /** Ticked in an edit list. */
    var checked = false

    var categoryName = ""
    var totalEpisodes = 0
    var newResFlag = 0
    var countFlag = 0
    var author = ""
    var chapterCount = 0
}
