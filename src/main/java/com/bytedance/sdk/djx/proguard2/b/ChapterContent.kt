/*
 * Chapter content model built from JSON. Only content is public. The book id, index and progress
 * stay private, but data-class equality still uses them.
 */
package com.bytedance.sdk.djx.proguard2.b

import com.bytedance.sdk.djx.utils.JSON
import org.json.JSONObject

/**
 * 章节内容
 */
data class ChapterContent(
    private val bookId: String,
    private val index: Int,
    // 段落内容
    val content: String,
    // 阅读进度
    private val progress: Int
) {

  companion object {

    @JvmStatic
    fun fromJson(json: JSONObject?): ChapterContent? {
      // A null object gives null, not an empty chapter.
      if (null == json) {
        return null
      }
      // Each field is read through the JSON helper from its snake_case key.
      return ChapterContent(
          bookId = JSON.getString(json, "book_id"),
          index = JSON.getInt(json, "index"),
          content = JSON.getString(json, "content"),
          progress = JSON.getInt(json, "progress")
      )
    }
  }

}
