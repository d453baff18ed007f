/*
 * Carries a login response's user profile, token and time values, and converts them into the local
 * UserEntity through localEntity.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep
import com.kq.bjmfdj.local.entity.UserEntity

@Keep
class LoginResponEntity {

  var id = 0
  var mobile = ""
  var account = ""
  var nickname = ""
  var avatar = ""
  var qq: String? = ""
  var birthday: String? = ""
  var gender = 0
  var is_check = 0
  var token = ""
  var createtime: Long = 0
  var expiretime: Long = 0
  var expires_in: Long = 0
  var is_register: Int = 0

  /**
   * Arguments go by position, with birthday placed before qq, the reverse of their declaration
   * order. Several adjacent arguments are Strings, so a reordering would compile but misassign
   * values. is_register is not passed, and toString leaves it out as well.
   */
  fun localEntity(): UserEntity = UserEntity(
    id,
    mobile,
    account,
    nickname,
    avatar,
    birthday,
    qq,
    gender,
    is_check,
    token,
    createtime,
    expiretime,
    expires_in
  )

  override fun toString(): String {
    return "LoginResponEntity(id=$id, mobile='$mobile', account='$account', nickname='$nickname', " +
      "avatar='$avatar', qq=$qq, birthday=$birthday, gender=$gender, is_check=$is_check, " +
      "token='$token', createtime=$createtime, expiretime=$expiretime, expires_in=$expires_in)"
  }
}
