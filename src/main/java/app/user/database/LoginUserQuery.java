/*
 * Runs a prepared Room query for one user row and turns the result into a UserEntity, packaged as
 * a Callable so the caller decides where it runs. Each call opens a cursor on the database reached
 * through the user DAO and maps the first row by column name. It then closes the cursor and either
 * returns the entity or throws EmptyResultSetException when no row came back. The query is held
 * for the object's lifetime and released only in finalize, so call may run more than once.
 */
package app.user.database;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.kq.bjmfdj.local.entity.UserEntity;

import com.kq.bjmfdj.local.UserDao_Impl;

import java.util.concurrent.Callable;

public final class LoginUserQuery implements Callable<UserEntity> {
    public LoginUserQuery(UserDao_Impl userImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.userDao = userImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // Releasing here rather than at the end of call keeps the query and its bound arguments
        // usable for later calls. The query goes back to Room only when this object is garbage
        // collected.
        this.query.release();
    }

    @Override
    public UserEntity call() throws Exception {
        Cursor localCursor = DBUtil.query(UserDao_Impl.getDatabase(this.userDao), this.query, false, null);
        UserEntity rtnEntity;
        try {
            // Indexes are looked up by name, so the mapping does not depend on the column order of
            // the SELECT. A column missing from the result makes the lookup throw before any row
            // is read, and the finally block still closes the cursor.
            int compatParam1 = CursorUtil.getColumnIndexOrThrow(localCursor, "user_id");
            int compatParam2 = CursorUtil.getColumnIndexOrThrow(localCursor, "phone");
            int compatParam3 = CursorUtil.getColumnIndexOrThrow(localCursor, "username");
            int compatParam4 = CursorUtil.getColumnIndexOrThrow(localCursor, "nickname");
            int compatParam5 = CursorUtil.getColumnIndexOrThrow(localCursor, "avatar");
            int compatParam6 = CursorUtil.getColumnIndexOrThrow(localCursor, "birthday");
            int compatParam7 = CursorUtil.getColumnIndexOrThrow(localCursor, "qq");
            int compatParam8 = CursorUtil.getColumnIndexOrThrow(localCursor, "sex");
            int compatParam9 = CursorUtil.getColumnIndexOrThrow(localCursor, "is_check");
            int compatParam10 = CursorUtil.getColumnIndexOrThrow(localCursor, "token");
            int compatParam11 = CursorUtil.getColumnIndexOrThrow(localCursor, "created_time");
            int compatParam12 = CursorUtil.getColumnIndexOrThrow(localCursor, "expiretime");
            int compatParam13 = CursorUtil.getColumnIndexOrThrow(localCursor, "expires_in");
            // Only the first row is mapped and any further rows are ignored; an empty result
            // leaves rtnEntity null.
            if (localCursor.moveToFirst()) {
                int userId = localCursor.getInt(compatParam1);
                // Text columns are checked with isNull so that SQL NULL becomes Java null, while
                // integer columns are read directly.
                String phone = localCursor.isNull(compatParam2) ? null : localCursor.getString(compatParam2);
                String userName = localCursor.isNull(compatParam3) ? null : localCursor.getString(compatParam3);
                String nickName = localCursor.isNull(compatParam4) ? null : localCursor.getString(compatParam4);
                String avatar = localCursor.isNull(compatParam5) ? null : localCursor.getString(compatParam5);
                String birthday = localCursor.isNull(compatParam6) ? null : localCursor.getString(compatParam6);
                String qq = localCursor.isNull(compatParam7) ? null : localCursor.getString(compatParam7);
                int sex = localCursor.getInt(compatParam8);
                int isCheck = localCursor.getInt(compatParam9);
                String token = localCursor.isNull(compatParam10) ? null : localCursor.getString(compatParam10);
                long createTime = localCursor.getLong(compatParam11);
                long expireTime = localCursor.getLong(compatParam12);
                long expiresIn = localCursor.getLong(compatParam13);
                rtnEntity = new UserEntity(userId, phone, userName, nickName, avatar, birthday, qq, sex, isCheck, token, createTime, expireTime, expiresIn);
            } else {
                rtnEntity = null;
            }
            // This is reached only for an empty result, because the constructor never yields null.
            // Throwing inside try still closes the cursor, and the message carries the SQL to show
            // which query came back empty.
            if (rtnEntity == null) {
                throw new EmptyResultSetException("Query returned empty result set: " + this.query.getSql());
            }
        } finally {
            localCursor.close();
        }
        return rtnEntity;
    }

    /**
     * DAO whose database the query runs on, passed to a static accessor rather than read directly.
     */
    public final UserDao_Impl userDao;
    public final RoomSQLiteQuery query;
}
