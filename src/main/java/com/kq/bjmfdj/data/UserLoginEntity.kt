/*
 * Holds a login result: a token, user_id and id, expires_in, profile fields, and createtime and
 * expiretime as longs.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class UserLoginEntity {

    var token: String? = null
    var user_id = 0
    var id = 0
    var expires_in: Long = 0
    var avatar: String? = null
    var nickname: String? = null
    var gender = 0
    var account: String? = null
    var createtime: Long = 0
    var expiretime: Long = 0
}
