package app.login2

import android.content.Context
import androidx.room.Room
import com.kq.bjmfdj.local.UserDatabase
import java.util.concurrent.Callable

/**
 * Kind 1 clears the users stored in the local database (after logout or account deletion).
 */
class LoginCallable(private val context: Context, private val kind: Int) : Callable<Unit> {
    override fun call() {
        // Other kinds do nothing; kind 1 runs a Room query, which Room refuses on the main thread.
        if (kind == 1) {
            Room.databaseBuilder(context.applicationContext, UserDatabase::class.java, "user.db").build()
                .userDao().deleteAllUser()
        }
    }
}
