/*
 * Task detail with a nullable AwardPer list, day and status, plus hint and duration strings.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask108 {
    var award: List<AwardPer>? = null
    var day: Int = 0
    var status: Int = 0
    var hint: String = ""
    var duration: String = ""
}
