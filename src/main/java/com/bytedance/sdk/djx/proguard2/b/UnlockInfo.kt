/*
 * Unlock position model, built from a JSON object that must be non-null.
 */
package com.bytedance.sdk.djx.proguard2.b

import com.bytedance.sdk.djx.utils.JSON
import org.json.JSONObject

/**
 * 阅读解锁信息
 */
data class UnlockInfo(
    val chapterId: String,  // 段落章节
    val paraId: String   // 段落id
) {

  companion object {

    @JvmStatic
    fun fromJson(json: JSONObject): UnlockInfo {
      // chapterId comes from "point_index" and paraId from "point_progress".
      return UnlockInfo(
          JSON.getString(json, "point_index"),
          JSON.getString(json, "point_progress")
      )
    }
  }
}
