package app.login2

import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import com.kq.bjmfdj.data.LoginResponEntity
import com.kq.bjmfdj.local.UserDatabase
import java.util.concurrent.Callable

/**
 * Saves the logged-in user to the local database (replacing any stored user).
 */
class ConfigFlags(private val activity: FragmentActivity, private val data: LoginResponEntity?) : Callable<Unit> {
    override fun call() {
        val dao = Room.databaseBuilder(activity.applicationContext, UserDatabase::class.java, "user.db").build().userDao()
        // Deleted first, so at most one user is stored; null data leaves the table empty.
        dao.deleteAllUser()
        data?.let { dao.saveLoginUser(it.localEntity()) }
    }
}
