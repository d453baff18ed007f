/*
 * Paragraph read-permission model parsed from JSON. hasRight is a var and can change after
 * parsing.
 */
package com.bytedance.sdk.djx.proguard2.b

import com.bytedance.sdk.djx.utils.JSON
import org.json.JSONObject

/**
 * 段落权限
 */
data class ParagraphRight(
    val index: Int,
    // 是否有权限阅读
    var hasRight: Boolean
) {

  companion object {

    @JvmStatic
    fun fromJson(json: JSONObject?): ParagraphRight? {
      // Null input returns null.
      if (null == json) {
        return null
      }
      // index is filled from the "progress" key, not from an "index" key.
      return ParagraphRight(
          index = JSON.getInt(json, "progress"),
          hasRight = JSON.getBoolean(json, "has_right")
      )
    }
  }
}
