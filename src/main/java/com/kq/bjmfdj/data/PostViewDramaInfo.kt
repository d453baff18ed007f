/*
 * Drama details: id, name, search text, a per-episode duration stored as an Int, category id,
 * status and type. Only category_name may be null.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class PostViewDramaInfo {
  var id = 0
  var name = ""
  var search_str = ""
  var category_name: String? = null

  /**
   * 单集时长
   */
  var duration = 0

  var category_id = 0
  var status = 0

  var type = 0
}
