/*
 * A history record holding ids, name, now_look, a float schedule, the total episode count, type,
 * and a nullable category name and icon.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class PostDramaHistoryInfo {
  var id = 0
  var name = ""
  var category_name: String? = null
  var now_look = 0

  /**
   * 观看进度
   */
  var schedule = 0f

  /**
   * 总集数
   */
  var total = 0

  var category_id = 0

  var type = 0

  var icon: String? = null
}
