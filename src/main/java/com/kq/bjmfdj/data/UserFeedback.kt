/*
 * Feedback fields are all strings; type starts as "1" and is_inform as "0".
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class UserFeedback {
    var type = "1"

    var content = ""
    var contact = ""
    var is_inform = "0"

}
