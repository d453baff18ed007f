/*
 * Holds a single like_num count, zero by default.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class DJLikeCount {
    var like_num: Int = 0
}
