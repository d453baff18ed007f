package com.kq.bjmfdj.local

import androidx.room.Database
import androidx.room.RoomDatabase
import app.user.database.UserDao
import com.kq.bjmfdj.local.entity.UserEntity

/**
 * The local database of the signed-in user; Room builds UserDatabase_Impl by name.
 */
@Database(entities = [UserEntity::class], version = 1, exportSchema = false)
abstract class UserDatabase : RoomDatabase() {
    /**
     * UserDatabase_Impl makes one UserDao_Impl per database, on the first call.
     */
    abstract fun userDao(): UserDao
}
