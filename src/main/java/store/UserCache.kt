package store

import com.kq.bjmfdj.utils.UserSPUtils

/** The signed-in user's stored values; clear forgets the user, as a logout does. */
class UserCache private constructor() {

    fun clear() {
        // Only the token is cleared, and that alone logs the user out.
        UserSPUtils.saveUserToken("")
    }

    companion object {
        @JvmStatic
        val instance = UserCache()
    }
}
