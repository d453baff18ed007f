/*
 * Binds a UserEntity onto Room's insert statement for the UserEntity table. Its thirteen fields
 * fill the thirteen placeholders in the column order of createQuery, and Room calls bind once for
 * each entity it inserts.
 */
package app.user.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kq.bjmfdj.local.entity.UserEntity;

public final class UserInsertionAdapter extends EntityInsertionAdapter<UserEntity> {
    public UserInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, UserEntity entity) {
        // Placeholder indexes are 1-based and follow the column list in createQuery, from user_id
        // at 1 to expires_in at 13. Reordering one side without the other stores values in the
        // wrong columns.
        int userId = entity.userId;
        statement.bindLong(1, userId);
        String userPhone = entity.phone;
        // A null string binds SQL NULL. The table is declared with phone, username, nickname,
        // avatar and token NOT NULL, so a null in any of those fails the insert; birthday and qq
        // accept it.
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
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a user_id that already exists as primary key fails with a constraint
        // error and the statement is rolled back instead of replacing the stored user.
        return "INSERT OR ABORT INTO `UserEntity` (`user_id`,`phone`,`username`,`nickname`,`avatar`,`birthday`,`qq`,`sex`,`is_check`,`token`,`created_time`,`expiretime`,`expires_in`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
