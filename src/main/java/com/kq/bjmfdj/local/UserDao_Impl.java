/*
 * Runs the user table's two writes on the RoomDatabase it is built with: saveLoginUser inserts
 * through UserInsertionAdapter, and deleteAllUser runs the shared delete statement. Each write
 * blocks and runs in its own transaction.
 */
package com.kq.bjmfdj.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.user.database.UserDao;
import app.user.database.UserDeleteStatement;
import app.user.database.UserInsertionAdapter;

import com.kq.bjmfdj.local.entity.UserEntity;

import java.util.Collections;
import java.util.List;

/**
 * The implementation Room's annotation processor generates for UserDao.
 */
public final class UserDao_Impl implements UserDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserEntity = new UserInsertionAdapter(__db);
        this.__preparedStmtOfDeleteAllUser = new UserDeleteStatement(__db, 0);
    }

    public static RoomDatabase getDatabase(UserDao_Impl dao) {
        return dao.__db;
    }

    @Override
    public void saveLoginUser(final UserEntity loginEntity) {
        // Room throws here when a suspending transaction is open, since this blocking write may
        // not run inside it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserEntity.insert(loginEntity);
            // Marked before endTransaction so the insert commits; an exception skips this line and
            // endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllUser() {
        __db.assertNotSuspendingTransaction();
        // Taken from Room's shared statement before the transaction and released in finally, even
        // when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUser.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllUser.release(_stmt);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // This DAO needs no type converters.
        return Collections.emptyList();
    }
}
