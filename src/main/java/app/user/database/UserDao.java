/*
 * Declares saving a login user and deleting every stored user.
 */
package app.user.database;

import com.kq.bjmfdj.local.entity.UserEntity;

public interface UserDao {
    void saveLoginUser(UserEntity loginEntity);

    void deleteAllUser();
}
