/*
 * One adapter class serves two Room statements, chosen by the mode fixed at construction.
 * createQuery returns the SQL, and bind fills its placeholders for each item passed in. In mode 0
 * the item must be a UserEntity and every column is rewritten, keyed by user_id; otherwise the
 * item must be a DownloadInfo whose id selects the row. If the item type does not match the mode,
 * bind throws ClassCastException.
 */
package app.user.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tonyodev.fetch2.database.DownloadInfo;

import com.kq.bjmfdj.local.entity.UserEntity;

// Mode 0 updates a user row; any other mode deletes a download request.
public final class UserUpdateOrDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    /**
     * Fixed at construction so that, for any one instance, the SQL from createQuery and the cast
     * in bind always agree.
     */
    public final int mode;

    public UserUpdateOrDeleteAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.mode = i;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        switch (this.mode) {
            case 0: {
                UserEntity entity = (UserEntity) item;
                // Indexes 1 to 13 follow the SET list in createQuery, in the same order
                // UserInsertionAdapter uses, and null strings bind SQL NULL.
                statement.bindLong(1, entity.userId);
                String userPhone = entity.phone;
                if (userPhone == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, userPhone);
                }
                String userName = entity.username;
                if (userName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, userName);
                }
                String nickName = entity.nickname;
                if (nickName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, nickName);
                }
                String avatar = entity.avatar;
                if (avatar == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, avatar);
                }
                String birthday = entity.birthday;
                if (birthday == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, birthday);
                }
                String qq = entity.qq;
                if (qq == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, qq);
                }
                int sex = entity.sex;
                statement.bindLong(8, sex);
                int isCheck = entity.isCheck;
                statement.bindLong(9, isCheck);
                String token = entity.token;
                if (token == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, token);
                }
                long createTime = entity.createdTime;
                statement.bindLong(11, createTime);
                long expireTime = entity.expiretime;
                statement.bindLong(12, expireTime);
                long expiresIn = entity.expiresIn;
                statement.bindLong(13, expiresIn);
                // Placeholder 14 is the WHERE key. Because user_id is set and matched with the
                // same value, the row keeps its key. An entity whose user_id is not stored changes
                // no rows rather than failing.
                int whereUserId = entity.userId;
                statement.bindLong(14, whereUserId);
                return;
            }
            default:
                // The id from getId goes to the single placeholder, which is matched against _id.
                statement.bindLong(1, ((DownloadInfo) item).getId());
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            case 0:
                // OR ABORT turns a constraint violation, such as a null in a NOT NULL column, into
                // a failed statement that is rolled back.
                return "UPDATE OR ABORT `UserEntity` SET `user_id` = ?,`phone` = ?,`username` = ?,`nickname` = ?,`avatar` = ?,`birthday` = ?,`qq` = ?,`sex` = ?,`is_check` = ?,`token` = ?,`created_time` = ?,`expiretime` = ?,`expires_in` = ? WHERE `user_id` = ?";
            default:
                return "DELETE FROM `requests` WHERE `_id` = ?";
        }
    }
}
