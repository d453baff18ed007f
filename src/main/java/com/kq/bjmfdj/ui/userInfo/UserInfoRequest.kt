/*
 * Profile edit body serialized by Gson; avatar is optional and defaults to null.
 */
package com.kq.bjmfdj.ui.userInfo

import androidx.annotation.Keep

@Keep
class UserInfoRequest(
    val avatar: String? = null,
    val nickname: String,
    val gender: String
)
