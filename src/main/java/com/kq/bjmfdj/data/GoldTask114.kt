/*
 * Task detail whose fields are all nullable, so absent data stays null rather than taking a
 * default.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask114 {
    var schedule: List<GoldTask114Schedule>? = null
    var award: Long? = null
    var real_award: Int? = null
    var people_number: String? = null
    var opening_date: String? = null
    var status: Int? = null
    /**
     * Prints every field except real_award; opening_date is wrapped in quotes, so a null value
     * shows as 'null'.
     */
    override fun toString(): String {
        return "GoldTask114(schedule=$schedule, award=$award, people_number=$people_number, opening_date='$opening_date', status=$status)"
    }
}
