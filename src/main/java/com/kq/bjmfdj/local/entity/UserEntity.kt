package com.kq.bjmfdj.local.entity

/**
 * The signed-in user as the local database keeps it (table UserEntity, one row).
 */
class UserEntity(
    @JvmField val userId: Int,
    @JvmField val phone: String?,
    @JvmField val username: String?,
    @JvmField val nickname: String?,
    @JvmField val avatar: String?,
    @JvmField val birthday: String?,
    @JvmField val qq: String?,
    @JvmField val sex: Int,
    @JvmField val isCheck: Int,
    @JvmField val token: String?,
    @JvmField val createdTime: Long,
    @JvmField val expiretime: Long,
    @JvmField val expiresIn: Long,
)
