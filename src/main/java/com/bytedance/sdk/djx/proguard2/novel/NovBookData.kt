/*
 * Adapts a NovStory to the reader's BookState: the story id string becomes the state key, and the
 * title is copied in and the state enabled at construction. Equality and hashing depend only on
 * the wrapped story. fromJson builds the story from a JSON object one field at a time.
 */
package com.bytedance.sdk.djx.proguard2.novel

import com.bytedance.sdk.djx.proguard2.layout.BookState
import com.bytedance.sdk.djx.utils.JSON
import com.bytedance.sdk.nov.api.model.NovStory
import org.json.JSONObject

/**
 * The BookState key is story.id.toString(), so an id of 42 gives "42".
 */
class NovBookData(val story: NovStory) : BookState(story.id.toString()) {

    init {
        title = story.title
        enabled = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NovBookData) return false

        // Only the story is compared; BookState fields such as title and enabled are ignored,
        // which keeps equals consistent with hashCode.
        if (story != other.story) return false

        return true
    }

    override fun hashCode(): Int {
        return story.hashCode()
    }

    override fun toString(): String {
        return "NovBookData(story=$story)"
    }

    companion object {

        /**
         * Each field is read through the JSON helper and passed to NovStory by position, so the
         * argument order below must match the NovStory constructor.
         */
        fun fromJson(json: JSONObject): NovBookData {
            val storyId = JSON.getInt(json, "book_id")
            val title: String = JSON.getString(json, "title")
            val desc: String = JSON.getString(json, "desc")
            val contentTruncation = JSON.getString(json, "content_truncation")
            val author: String = JSON.getString(json, "author")
            val coverImgUrl: String = JSON.getString(json, "cover_image")
            val coverType = JSON.getInt(json, "cover_type")
            val categorySchema = JSON.getInt(json, "category_id")
            val categoryName: String = JSON.getString(json, "category_name")
            val totalIndex = JSON.getInt(json, "total")
            val createTime = JSON.getLong(json, "create_time")
            val index = JSON.getInt(json, "index")
            val progress = JSON.getDouble(json, "progress").toFloat()
            val statsCount = JSON.getInt(json, "stats_count")
            // A book counts as favorited only when the favorite_state string is exactly "1"; any
            // other value, such as "0" or "true", gives false.
            val favoriteState = JSON.getString(json, "favorite_state") == "1"
            val favoriteTime: String = JSON.getString(json, "favorite_time")
            // action_time is stored as the story's last read time.
            val lastReadTime = JSON.getLong(json, "action_time")
            val story = NovStory(
                storyId,
                title,
                desc,
                contentTruncation,
                author,
                coverImgUrl,
                coverType,
                categorySchema,
                categoryName,
                totalIndex,
                createTime,
                index,
                progress,
                statsCount,
                favoriteState,
                favoriteTime,
                lastReadTime
            )
            return NovBookData(story)
        }
    }
}
