/*
 * Holds one recommended short play: its id, title, description, cover image, category id and name,
 * total, creation time, status, level label and the is_new and is_hot flags. Numbers default to
 * zero and text to null, so a missing value reads as 0 or null. toString prints every field with
 * its value.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class RecommendBean {
    var shortplay_id: Long = 0L
    var title: String? = null
    var desc: String? = null
    var cover_image: String? = null
    var category_id: Int = 0
    var category_name: String? = null
    var total: Int = 0
    var create_time: String? = null
    var status: Int = 0
    var level_label: Int = 0
    var is_new: Int = 0
    var is_hot: Int = 0

    override fun toString(): String {
        return "RecommendBean(shortplay_id=$shortplay_id, title=$title, desc=$desc, cover_image=$cover_image, category_id=$category_id, category_name=$category_name, total=$total, create_time=$create_time, status=$status, level_label=$level_label, is_new=$is_new, is_hot=$is_hot)"
    }
}
