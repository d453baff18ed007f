/*
 * Mutable record with title, description, cover, category and counters; is_like, is_new and is_hot
 * are Int flags defaulting to 0.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class ApiDJInfo {
    var title: String = ""
    var desc: String = ""
    var total= 0
    var cover_image: String = ""
    var is_like= 0
    var shortplay_id = 0
    var category_name: String = ""
    var is_new = 0           //是否新剧
    var is_hot = 0           //是否热剧
    var like_num = 0         // 点赞数
}
